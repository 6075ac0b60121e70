package com.garrolia.wallpaper.net.entity

import java.io.Serializable

/** A theme with its first wallpapers. */
class WallpagerFindListEntity : Serializable {
    var theme: String? = null
    var themeName: String? = null
    var list: List<WallpagerListEntity.WallpagerBean>? = null
}
