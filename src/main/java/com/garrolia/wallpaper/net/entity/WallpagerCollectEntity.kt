package com.garrolia.wallpaper.net.entity

/** Whether the user collected a wallpaper ("1" = yes) and the id of that collection. */
class WallpagerCollectEntity {
    var state: String? = null
    var collectId: String? = null
}
