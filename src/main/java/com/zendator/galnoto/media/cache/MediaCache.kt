/*
 * Process-wide map that hands back one shared AbsMedia per content Uri and store id, refreshing it
 * through an updater on each lookup.
 */
package com.zendator.galnoto.media.cache

import android.net.Uri
import com.zendator.galnoto.media.beans.AbsMedia
import java.util.concurrent.ConcurrentHashMap

object MediaCache {
    private val cache = ConcurrentHashMap<String, AbsMedia>()

    fun buildKey(contentUri: Uri?, mediaStoreId: Long?): String? {
        if (contentUri == null || mediaStoreId == null) return null
        // A Uri and id of 42 give the Uri's string form followed by _42.
        return "${contentUri}_${mediaStoreId}"
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T : AbsMedia> getOrCreate(
        key: String?,
        factory: () -> T,
        updater: (T) -> Unit = {}
    ): T {
        // Without a key nothing is stored, so each call returns a new, updated object.
        if (key == null) {
            return factory().also(updater)
        }

        // An entry of another AbsMedia subtype than the factory makes is replaced by the new one
        // under the same key.
        val created = factory()
        val existing = cache[key]?.takeIf { it.javaClass == created.javaClass } as T?
        if (existing != null) {
            updater(existing)
            return existing
        } else {
            updater(created)
            cache[key] = created
            return created
        }
    }

    fun remove(key: String) {
        cache.remove(key)
    }
    fun clear() = cache.clear()
}
