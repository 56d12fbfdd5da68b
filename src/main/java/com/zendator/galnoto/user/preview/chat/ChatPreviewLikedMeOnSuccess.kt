/*
 * Closed set of three singleton outcomes, which a when expression can match exhaustively without
 * an else branch.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

sealed class ChatPreviewLikedMeOnSuccess: NotProguard {
    data object None: ChatPreviewLikedMeOnSuccess()
    data object Clear: ChatPreviewLikedMeOnSuccess()
    data object ClearAndNotify: ChatPreviewLikedMeOnSuccess()

}
