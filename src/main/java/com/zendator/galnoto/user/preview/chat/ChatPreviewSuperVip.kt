/*
 * Three sealed states a user can be in before a high-like; honorSkip() collapses each into one
 * Boolean through an exhaustive when.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

/**
 * 点高赞前用户状态。
 */
sealed class ChatPreviewSuperVip : NotProguard {
    /**
     * Default vip of ChatPreviewSuperClick.
     */
    data object None : ChatPreviewSuperVip()

    /** honorSkip：作为 [ChatPreviewSuperVip.honorSkip] 的返回值。 */
    data class RevokePass(
        val from: String,
        val honorSkip: Boolean = false,
    ) : ChatPreviewSuperVip()
    data object UnlockWindow : ChatPreviewSuperVip()

    /** 是否遵守 [RevokePass.honorSkip]；[UnlockWindow] 恒为 true，[None] 恒为 false。 */
    fun honorSkip(): Boolean = when (this) {
        is RevokePass -> honorSkip
        UnlockWindow -> true
        None -> false
    }
}
