/*
 * Caches fetched profiles of other users by uid, each wrapped in an entry that is time-stamped
 * when it is created. getProfile returns a profile only while checkAvailability passes for its
 * entry. removeProfile calls unAvailability on the entry instead of deleting it, and so does a
 * lookup with a sid for a profile with no matchAt.
 */
package com.zendator.galnoto.user.beans

import android.util.ArrayMap

import com.zendator.library.cache.AbsAppRunData
import com.zendator.library.cache.IAppRunData

/**
 * 封装-其它人 资料列表：  null-不存在该用户    非null-存在该用户
 */
class OtherProfileListCache : IAppRunData {

    private val otherProfileMap: ArrayMap<String, OtherProfileCache> = ArrayMap()

    /**
     * 必须是非null
     */
    fun addProfile(uid: String, profileBean: OtherProfileBean) {
        // This replaces any earlier entry for the uid, so a re-added profile gets a new entry with
        // a new time stamp.
        otherProfileMap[uid] = OtherProfileCache(profileBean)
    }

    fun removeProfile(uid: String) {
        // An unknown uid does nothing, and the entry itself stays in the map until clearData.
        otherProfileMap[uid]?.unAvailability()
    }

    fun getProfile(uid: String, sid: String? = null): OtherProfileBean? {
        val temp = otherProfileMap[uid]

        //查询到数据
        if (temp != null && temp.checkAvailability()) {
            // For example, with matchAt null, getProfile(uid, sid) with a non-blank sid
            // invalidates the entry and returns null, while getProfile(uid) returns the profile.
            if (temp.otherProfile.matchAt == null) {
                if (!sid.isNullOrBlank()) {
                    /**
                     * 缓存中没有matchAt但传入了sid，作废缓存，需要重新获取最新的User数据
                     */
                    temp.unAvailability()
                    return null
                }
            }
            return temp.otherProfile
        }

        return null
    }

    override fun clearData() {
        otherProfileMap.clear()
    }

    /**
     * 对 单个用户资料 封装
     */
    class OtherProfileCache(val otherProfile: OtherProfileBean) : AbsAppRunData() {
        init {
            // The base-class time stamp is set once, when the entry is built.
            setDataTime()
        }

        override fun clearData() {
        }

        override fun dataAvailability(): Boolean {
            return true
        }
    }


}
