/*
 * Persists the list of sids the bubble has been shown for, as a JSON string list at the media
 * manager's path. Loading reads the file text and parses it with Gson, and saving hands the list
 * to GsonCacheStore.writeAsync.
 */
package app.garrimex

import chat.storage.GsonCacheStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication

object SidsCache {

    private fun cacheKey(): String {
        return GalnoToApplication.getInstance().mediaManager.garriMexMessagePath
    }

    fun loadSids(): MutableList<String> {
        val json = FileUtils.readText(cacheKey())
        // An empty file yields an empty mutable list, as does JSON that parses to null.
        val read: List<String>? = if (json.length > 0) {
            Gson().fromJson(json, TypeToken.getParameterized(List::class.java, String::class.java).type)
        } else {
            null
        }
        return read?.toMutableList() ?: mutableListOf()
    }

    fun saveSids(sids: List<String>) {
        GsonCacheStore.writeAsync(cacheKey(), sids)
    }
}
