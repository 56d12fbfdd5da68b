/*
 * Decides whether a today-like match can no longer be recovered, and which regard type to show for
 * it. resolveLikeTodayRegardType maps a status code onto a cancel status or an expiry flag before
 * calling isUnrecoverable.
 */
package com.zendator.galnoto.user.preview.chat

/**
 * Unrecoverable 匹配判断：对方取消、自己取消且不可续期，或已过期且不可提醒。
 */
object ChatPreviewUnrecoverableMatch {
    const val LIKE_TODAY_SUPER_SENT = 1
    const val LIKE_TODAY_MATCHED = 2
    const val LIKE_TODAY_EXPIRED = 3

    const val SELF_CANCEL = -1
    const val OTHER_CANCEL = -2

    private const val CANCEL_RECOVER_DAYS = 7

    /** 过期时可由 canRemind 补判；否则 Unrecoverable */
    fun isUnrecoverable(
        cancelledStatus: Int?,
        expiredUnrecoverable: Boolean,
        canRemind: Boolean? = null,
        canRenew: Boolean? = null
    ): Boolean {
        // Expiry is checked before the cancel status; a null canRemind counts as not remindable.
        if (expiredUnrecoverable) {
            return canRemind != true
        }
        return when (cancelledStatus) {
            OTHER_CANCEL -> true
            // A null canRenew counts as not renewable.
            SELF_CANCEL -> canRenew != true
            else -> false
        }
    }

    /**
     * status=1 时直接使用 regard；可提醒或可续期时为 0；
     * 不可恢复时使用 regard，没有正值时兜底为 1。
     */
    fun resolveLikeTodayRegardType(
        status: Int,
        regard: Int?,
        canRemind: Boolean? = null,
        canRenew: Boolean? = null
    ): Int = when {
        status == LIKE_TODAY_SUPER_SENT -> regard ?: 0
        canRemind == true || canRenew == true -> 0
        // For example, status -2 with regard null gives 1, and with regard 3 gives 3; status 2
        // (matched) falls through to 0.
        isUnrecoverable(
            cancelledStatus = status.takeIf { it == SELF_CANCEL || it == OTHER_CANCEL },
            expiredUnrecoverable = status == LIKE_TODAY_EXPIRED,
            canRemind = canRemind,
            canRenew = canRenew
        ) -> (regard ?: 0).takeIf { it > 0 } ?: 1
        else -> 0
    }
}
