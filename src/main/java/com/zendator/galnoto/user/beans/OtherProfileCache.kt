/*
 * Keeps other users' profiles in memory by uid, each wrapped in a CachedProfile whose validity
 * comes from ExpiringState. Lookups return null when an entry is missing or no longer valid, so
 * callers fetch again and call cacheProfile, which replaces the entry with a fresh one.
 * expireProfile marks an entry stale without removing it.
 */
package com.zendator.galnoto.user.beans

import android.util.ArrayMap
import chat.base.Clearable
import chat.base.ExpiringState

class OtherProfileCache : Clearable {

    private val profiles = ArrayMap<String, CachedProfile>()

    fun getProfile(uid : String, debug : String? = null) : OtherProfileBean? {
        val item = profiles[uid]
        if(item == null || !item.isValid())
            return null
        // A profile with no matchAt counts as a miss when a non-blank debug value is passed, and
        // its timestamp is cleared the same way expireProfile does it.
        if(item.getProfile().matchAt == null && debug !=null && !debug.isBlank()){
            item.clearTimestamp()
            return null
        }
        return item.getProfile()
    }

    fun cacheProfile(uid : String, profileBean : OtherProfileBean) {
        profiles[uid]= CachedProfile(profileBean)
    }

    override fun clearData() {
        profiles.clear()
    }

    /**
     * 强制让缓存资料过期
     */
    fun expireProfile(uid : String) {
        profiles[uid]?.clearTimestamp()
    }

    class CachedProfile (otherProfile: OtherProfileBean)
        : ExpiringState() {

        private val profile = otherProfile

        /**
         * Calling start() here ties the entry's validity to the moment cacheProfile wraps the
         * bean.
         */
        init {
            start()
        }

        override fun clearData() {
        }

        override fun isActive(): Boolean {
            return true
        }

        fun getProfile() : OtherProfileBean {
            return profile
        }
    }
}
