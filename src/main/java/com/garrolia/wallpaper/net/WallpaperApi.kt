/*
 * Every call goes through post, which adds its path under wallpaper/ to the server's API URL and
 * sends the parameters as JSON through HttpUtils.requestEncrypted, passing the callback on
 * unchanged. The public functions differ only in the path, the parameter names and the entity type
 * the callback expects. Page and page-size values are sent as strings.
 */
package com.garrolia.wallpaper.net

import android.content.Context
import com.garrolia.dkw.https.HttpHelper
import com.garrolia.dkw.https.HttpUtils
import com.garrolia.dkw.https.ResponseCallback
import com.garrolia.dkw.https.ServerConfig
import com.garrolia.wallpaper.net.entity.WallpagerCollectEntity
import com.garrolia.wallpaper.net.entity.WallpagerFindListEntity
import com.garrolia.wallpaper.net.entity.WallpagerListEntity

/** The wallpaper service: lists, themes and the user's collection, through the app's https layer. */
object WallpaperApi {

    /** One page of a category's wallpapers. */
    fun loadWallpaperList(context: Context, page: String, category: String, callback: ResponseCallback<WallpagerListEntity?>) =
        post(context, "list", mapOf("page" to page, "category" to category), callback)

    /** One page of themes, each with its first wallpapers. */
    fun loadFindList(context: Context, page: String, callback: ResponseCallback<List<WallpagerFindListEntity>>) =
        post(context, "findList", mapOf("page" to page), callback)

    /** One page of a theme's wallpapers. */
    fun loadThemeList(context: Context, page: String, pageSize: String, theme: String?, callback: ResponseCallback<WallpagerListEntity>) =
        post(context, "themeList", mapOf("page" to page, "pageSize" to pageSize, "theme" to theme), callback)

    /** One page of the logged-in user's collected wallpapers. */
    fun loadCollectList(context: Context, page: String, callback: ResponseCallback<WallpagerListEntity>) =
        post(context, "collect/list", mapOf("page" to page), callback)

    /**
     * Asks whether the wallpaper is collected; the answer carries state and collectId.
     */
    fun queryCollect(context: Context, wallpaperId: String, callback: ResponseCallback<WallpagerCollectEntity>) =
        post(context, "collect/query", mapOf("wallpaperId" to wallpaperId), callback)

    fun collect(context: Context, wallpaperId: String, callback: ResponseCallback<WallpagerCollectEntity>) =
        post(context, "collect/add", mapOf("wallpaperId" to wallpaperId), callback)

    /**
     * Takes the collectId of a collection, not the wallpaper id, as carried by
     * WallpagerCollectEntity or WallpagerBean.
     */
    fun cancelCollect(context: Context, collectId: String, callback: ResponseCallback<String>) =
        post(context, "collect/cancel", mapOf("collectId" to collectId), callback)

    /**
     * Parameter values may be null, as loadThemeList's theme can be, and they go into the map as
     * they are.
     */
    private fun <T> post(context: Context, path: String, params: Map<String, String?>, callback: ResponseCallback<T>) {
        HttpUtils.requestEncrypted(context, ServerConfig.apiUrl + "wallpaper/" + path, HttpHelper.mapToJson(params), callback)
    }
}
