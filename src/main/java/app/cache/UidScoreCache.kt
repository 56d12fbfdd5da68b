/*
 * Keeps the highest score seen per uid, skipping the current user's own access id.
 */
package app.cache

import chat.base.Clearable
import com.zendator.core.runtime.RuntimeRegistry

class UidScoreCache : Clearable {

    private val scores = LinkedHashMap<String, Float>()

    fun getScore(uid: String): Float? = scores[uid]

    fun remove(uid: String?) {
        if (!uid.isNullOrEmpty()) {
            scores.remove(uid)
        }
    }

    fun putIfHigher(uid: String, score: Float) {
        if (uid == RuntimeRegistry.appInfoCache.getAccessIdOrEmpty()) return
        // A missing uid counts as 0, so a score of zero or below is never stored.
        if (score > (scores[uid] ?: 0f)) {
            scores[uid] = score
        }
    }

    override fun clearData() {
        scores.clear()
    }
}
