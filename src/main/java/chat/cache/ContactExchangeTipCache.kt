/*
 * Loads and saves the contact exchange tip state for each session id. The key is built from a
 * prefix taken from the application instance plus the MD5 of the id.
 */
package chat.cache

import app.crypto.HashUtil
import chat.storage.GsonCacheStore
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.message.data.ContactExchangeTipLocalCache

/** 联系方式交换 tip 的本地缓存读写。 */
internal object ContactExchangeTipCache {

    fun load(sessionId: String): ContactExchangeTipLocalCache {
        if (sessionId.isBlank()) return ContactExchangeTipLocalCache()
        // A blank id, a missing entry or any read exception each yield a new default object, so
        // callers never get null.
        return try {
            GsonCacheStore.readWrapped(cacheKey(sessionId), ContactExchangeTipLocalCache::class.java)
                ?: ContactExchangeTipLocalCache()
        } catch (_: Exception) {
            ContactExchangeTipLocalCache()
        }
    }

    fun save(sessionId: String, cache: ContactExchangeTipLocalCache) {
        if (sessionId.isBlank()) return
        GsonCacheStore.writeVersionedAsync(cacheKey(sessionId), cache)
    }

    private fun cacheKey(sessionId: String): String {
        val prefix = GalnoToApplication.getInstance().mediaManager.callManager
        return prefix + "contact_exchange_" + HashUtil.md5(sessionId)
    }
}
