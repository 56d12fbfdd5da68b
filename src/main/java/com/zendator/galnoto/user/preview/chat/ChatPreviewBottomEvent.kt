/*
 * Closed set of bottom events with no data; six share names with ChatPreviewBottomAction cases,
 * while Like and OpenRegard have no same-named action.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

sealed class ChatPreviewBottomEvent : NotProguard {
    data object Like : ChatPreviewBottomEvent()
    data object SuperLike : ChatPreviewBottomEvent()
    data object Remind : ChatPreviewBottomEvent()
    data object FlashLike : ChatPreviewBottomEvent()
    data object FlashMatch : ChatPreviewBottomEvent()
    data object GoChat : ChatPreviewBottomEvent()
    data object OpenRegard : ChatPreviewBottomEvent()
    data object RenewActive : ChatPreviewBottomEvent()
}
