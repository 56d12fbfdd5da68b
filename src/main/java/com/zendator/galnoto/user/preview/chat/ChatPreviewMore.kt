/*
 * Immutable bundle of four settings for the more menu, each with a default, so callers pass only
 * what differs and derive variants with copy.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

data class ChatPreviewMore(
    val menu: ChatPreviewMoreMenu = ChatPreviewMoreMenu.FriendMore,
    val access: ChatPreviewMoreAccess = ChatPreviewMoreAccess.Visible,
    val reportFinish: ChatPreviewReportFinish = ChatPreviewReportFinish.FeedbackAndFinish,
    val writeUserReportCache: Boolean = false
): NotProguard {

}
