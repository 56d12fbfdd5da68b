/*
 * Four singleton menu choices plus FlashReport, which carries an isRecord flag and so is a data
 * class rather than an object.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

sealed class ChatPreviewMoreMenu: NotProguard {

    data object Hidden: ChatPreviewMoreMenu()

    data object ReportOrFeedback: ChatPreviewMoreMenu()
    data object ReportOnly: ChatPreviewMoreMenu()


    data object FriendMore: ChatPreviewMoreMenu()


    /**
     * Equality includes isRecord, so FlashReport(true) differs from FlashReport(), and a when must
     * match it with is.
     */
    data class FlashReport(val isRecord: Boolean = false): ChatPreviewMoreMenu()

}
