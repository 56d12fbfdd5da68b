package contactcache

import app.crypto.HashUtil
import chat.storage.GsonCacheStore
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.message.data.ContactExchangeTipLocalCache
import java.io.File

/**
 * The contact-exchange tips already placed in each chat session, kept in one file a session under
 * the app's files, so a tip type is added once and placed again at its anchor on later loads.
 */
object ContactExchangeTipStore {

    /**
     * A session with no file, or a file that cannot be read, starts with no records.
     */
    fun load(sessionId: String): ContactExchangeTipLocalCache {
        val cached = try {
            GsonCacheStore.readObject(path(sessionId), ContactExchangeTipLocalCache::class.java)
        } catch (e: Exception) {
            null
        }
        return cached ?: ContactExchangeTipLocalCache()
    }

    fun save(sessionId: String, cache: ContactExchangeTipLocalCache) {
        GsonCacheStore.writeAsync(path(sessionId), cache)
    }

    private fun path(sessionId: String): String =
        GalnoToApplication.getInstance().filesDir.absolutePath + File.separator +
            "contact_exchange_tip_" + HashUtil.md5(sessionId)
}
