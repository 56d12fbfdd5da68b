/*
 * Stores each user's last invite time in the preference store; isInvitedRecently reads what
 * markInvited writes and reports whether that time is under 24 hours old.
 */
package app.chat.helper

import app.preferences.PreferenceStoreProvider

/**
 * 按用户记录最近一次邀请的时间，用于 24 小时去重。
 */
object InviteTimeStore {

    private fun inviteTimeKey(uid: String) = "love_test_invite_time_$uid"

    /**
     * 判断该用户距离上次邀请是否在 24 小时以内。
     */
    fun isInvitedRecently(uid: String): Boolean {
        if (uid.isEmpty()) return false
        val key = inviteTimeKey(uid)
        val lastTime = PreferenceStoreProvider.getStore().getLong(key, 0L)
        // A missing key reads as 0L, so a user who was never invited is never reported as recent.
        if (lastTime == 0L) return false
        return System.currentTimeMillis() - lastTime < 24 * 60 * 60 * 1000L
    }

    /**
     * 记录当前时间为最近一次邀请时间。
     */
    fun markInvited(uid: String) {
        if (uid.isEmpty()) return
        val key = inviteTimeKey(uid)
        PreferenceStoreProvider.getStore().putLong(key, System.currentTimeMillis())
    }
}
