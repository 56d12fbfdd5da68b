/*
 * Holds the last pay-list result and treats it as fresh for one hour after store, measured on the
 * monotonic elapsedRealtime clock.
 */
package app.cache

import android.os.SystemClock
import com.zendator.framework.data.pay.PayListGroupBean

class PayListCache {
    var payListGroup: PayListGroupBean? = null
        private set
    private var loadedAt: Long? = null
    private var reservedAt: Long? = null

    fun isFresh(): Boolean {
        val cached = payListGroup ?: return false
        val cachedAt = loadedAt ?: return false
        val now = SystemClock.elapsedRealtime()
        val freshness = now - cachedAt
        // Example: stored at 1,000 ms and checked at 3,601,000 ms gives 3,600,000, which reaches
        // the limit and is stale; expiry drops only loadedAt, so payListGroup stays readable.
        if (cachedAt <= 0L || freshness >= PAY_LIST_CACHE_DURATION_MS) {
            loadedAt = null
            return false
        }
        return true
    }

    fun clear() {
        payListGroup = null
        loadedAt = null
        reservedAt = null
    }

    fun invalidate() {
        loadedAt = null
    }

    fun store(result: PayListGroupBean) {
        payListGroup = result
        loadedAt = SystemClock.elapsedRealtime()
    }

    private companion object {
        const val PAY_LIST_CACHE_DURATION_MS = 60L * 60L * 1000L
    }
}
