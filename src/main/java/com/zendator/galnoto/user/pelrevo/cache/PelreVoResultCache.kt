/*
 * Keeps love-test results per uid in a process-wide map that lives in memory only and is never
 * written to storage.
 */
package com.zendator.galnoto.user.pelrevo.cache

import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean

@StabilityInferred(parameters = 0)
object PelreVoResultCache {
    /**
     * No size limit; a second save for the same uid replaces the first, and entries remain until
     * they are removed or cleared.
     */
    private var map: MutableMap<String, PelreVoResultBean> = LinkedHashMap<String, PelreVoResultBean>()

    fun save(uid: String, profile: PelreVoResultBean) {
        map[uid] = profile
    }

    fun get(uid: String): PelreVoResultBean? {
        return map[uid]
    }

    fun remove(uid: String) {
        map.remove(uid)
    }

    fun clear() {
        map.clear()
    }

    // Callers use the cache under these names as well.
    fun getPelreVoResult(uid: String): PelreVoResultBean? = get(uid)
    /**
     * These aliases only delegate: getPelreVoResult reads and cachePelreVoResult saves.
     * clearCache, flush and logPublishUploaded empty the whole map, while trackUser, trackUnlock
     * and markApplied drop one uid.
     */
    fun cachePelreVoResult(uid: String, profile: PelreVoResultBean) = save(uid, profile)
    fun clearCache() = clear()
    fun flush() = clear()
    fun logPublishUploaded() = clear()
    fun trackUser(uid: String) = remove(uid)
    fun trackUnlock(uid: String) = remove(uid)
    fun markApplied(uid: String) = remove(uid)

    /**
     * Returns the object itself as a static method, so Java callers can use getInstance().
     */
    @JvmStatic
    fun getInstance(): PelreVoResultCache = this
}
