/*
 * Keeps one AbsMedia per uri-and-size key for the life of the process, and reuses and refreshes
 * that instance on every lookup.
 */
package media.cache

import android.net.Uri

import com.zendator.galnoto.media.beans.AbsMedia

import java.util.concurrent.ConcurrentHashMap

object MediaCache {
    private val cache = ConcurrentHashMap<String, AbsMedia>()

    /**
     * Returns null when either part is missing, and that null key makes getOrCreate skip the
     * cache.
     */
    fun buildKey(uri: Uri?, size: Long?): String? {
        if (uri == null || size == null) return null
        return "${uri}_${size}"
    }

    /**
     * Runs updater on both cached and newly made media. The lock lets only one caller at a time
     * check and fill a key.
     */
    fun getOrCreate(key: String?, factory: () -> AbsMedia, updater: (AbsMedia) -> Unit): AbsMedia {
        return synchronized(this) {
            if (key == null) {
                return factory().also { updater(it) }
            }

            var media = cache[key]
            if (media != null) {
                updater(media)
            } else {
                media = factory().apply { updater(this) }
                cache[key] = media
            }
            media
        }
    }

    fun clear() {
        cache.clear()
    }
}
