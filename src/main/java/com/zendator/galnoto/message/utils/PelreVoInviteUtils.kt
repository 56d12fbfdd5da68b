/*
 * Limits the invite action to once per uid every 24 hours. recordInviteTime writes the current
 * timestamp under a per-uid key in PreferenceServices' store, and hasInvitedIn24Hours later reads
 * that key back.
 */
package com.zendator.galnoto.message.utils

import com.zendator.core.common.preference.PreferenceServices

/**
 * 懂Ta邀请跟踪工具类
 *
 * 懂Ta按钮的频率控制逻辑：
 * 每24小时仅允许邀请一次，邀请时间持久化存储。
 */
object PelreVoInviteUtils {

    /** 存储键前缀 */
    private const val KEY_PREFIX = "love_test_invite_time_"

    private fun getInviteTimeKey(uid: String): String = "${KEY_PREFIX}$uid"

    /**
     * 检查24小时内是否已邀请过该用户
     *
     * @param uid 目标用户ID
     * @return true=24小时内已邀请过（需禁用按钮），false=可以邀请
     */
    fun hasInvitedIn24Hours(uid: String): Boolean {
        if (uid.isEmpty()) return false

        val inviteTimeKey = getInviteTimeKey(uid)
        val lastInviteTime = PreferenceServices.getStore().getLong(inviteTimeKey, 0L)
        // 0 is the default for a uid that has no stored value, so it counts as never invited.
        if (lastInviteTime == 0L) return false

        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastInviteTime

        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an Int. If the clock is set back, the
        // difference is negative, and this still reports that the user was invited.
        return timeDiff < 24 * 60 * 60 * 1000
    }

    /**
     * 记录邀请时间
     *
     * @param uid 目标用户ID
     */
    fun recordInviteTime(uid: String) {
        if (uid.isEmpty()) return

        val inviteTimeKey = getInviteTimeKey(uid)
        val currentTime = System.currentTimeMillis()
        PreferenceServices.getStore().put(inviteTimeKey, currentTime)
    }
}
