/*
 * Remembers, per user id, the furthest scroll ratio reached in a profile preview, in memory until
 * clearData empties it.
 */
package com.zendator.galnoto.user.data

import com.zendator.library.cache.IAppRunData
import com.zendator.galnoto.GalnoToApplication

/**
 * 缓存预览Profile界面的浏览进度，用于在在APP运行期间也记住已浏览位置
 */
class  PreviewScrollRatioCache : IAppRunData {
    private val ratioMap = mutableMapOf<String,Float>()

    override fun clearData() {
        ratioMap.clear()
    }

    fun getRatio(uid: String): Float? = ratioMap[uid]

    /**
     * Only raises a stored ratio, and never records the current user's own id: stored 0.6, then
     * 0.4 is ignored and 0.8 replaces it.
     */
    fun updateRatio(uid: String, ratio: Float) {
        if (uid == GalnoToApplication.getGalnoToData().userId) return
        val lastRatio = ratioMap[uid] ?:0F
        if (ratio > lastRatio) {
            ratioMap[uid] = ratio
        }
    }

    fun removeRatio(uid: String?) {
        if (uid.isNullOrEmpty()) {
            return
        }
        ratioMap.remove(uid)
    }
}
