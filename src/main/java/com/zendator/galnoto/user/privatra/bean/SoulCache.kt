package com.zendator.galnoto.user.privatra.bean

import android.util.ArrayMap
import com.zendator.galnoto.user.privatra.utils.PrivaTraUtils

/**
 * The resource lookup runs on first access to privaTraResource and is then kept for the life of
 * this instance.
 */
class SoulCache {

    val privaTraResource by lazy {
        PrivaTraUtils.privaTraResource
    }

    private val userCardLookPosition = ArrayMap<String, Int>()

    /**
     * A null uid is ignored, and a later call for the same uid overwrites the stored position.
     */
    fun addUserCardLookPosition(uid: String?, position: Int) {
        if (uid != null) {
            userCardLookPosition[uid] = position
        }
    }

    /**
     * Returns null for a null uid or a uid that was never recorded.
     */
    fun getUserCardLookPosition(uid: String?): Int? {
        return if (uid == null || !userCardLookPosition.containsKey(uid))
            null
        else {
            val position = userCardLookPosition[uid]!!
            // Only positions 0..7, excluding 6, are handed back
            if (position in 0..7 && position != 6) {
                position
            } else
                null
        }

    }

    fun clear() {
        userCardLookPosition.clear()
    }
}
