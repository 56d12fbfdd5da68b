/*
 * Closed set of outcomes after a super: None, or BumpLikeToday carrying a toast choice and two
 * clearing flags.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

sealed class ChatPreviewAfterSuper : NotProguard {
    data object None : ChatPreviewAfterSuper()
    /**
     * With no arguments every option is off: the toast is None and both flags are false.
     */
    data class BumpLikeToday(
        val toast: ChatPreviewSuperSuccessToast = ChatPreviewSuperSuccessToast.None,
        val clearPassToday: Boolean = false,
        val clearLikedMeIfMatched: Boolean = false,
    ) : ChatPreviewAfterSuper()
}
