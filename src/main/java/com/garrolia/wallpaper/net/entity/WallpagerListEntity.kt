package com.garrolia.wallpaper.net.entity

import java.io.Serializable

/** One page of wallpapers and the number of pages there are. */
class WallpagerListEntity {
    var list: List<WallpagerBean>? = null
    var totalPage = 0

    class WallpagerBean : Serializable {
        var img: String? = null
        var wallpaperId: String? = null
        var collectId: String? = null
    }
}
