/*
 * Closed set of chat preview bottom actions; because it is sealed, a when over it can cover every
 * case without an else branch.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

sealed class ChatPreviewBottomAction : NotProguard {
    data object None : ChatPreviewBottomAction()
    /**
     * Only this case and Regard carry data; every other case is a data object with no fields.
     */
    data class LikeAndSuper(val showLikeButton: Boolean) : ChatPreviewBottomAction()
    data class Regard(val canSend: Boolean) : ChatPreviewBottomAction()
    data object RenewActive : ChatPreviewBottomAction()
    data object FlashMatch : ChatPreviewBottomAction()
    data object Remind : ChatPreviewBottomAction()
    data object FlashLike : ChatPreviewBottomAction()
    data object SuperLike : ChatPreviewBottomAction()
    data object GoChat : ChatPreviewBottomAction()
}
