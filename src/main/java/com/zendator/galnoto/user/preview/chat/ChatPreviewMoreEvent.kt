/*
 * Four singleton events in a sealed class; each is a data object, so equality goes by type and
 * toString gives its name.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

sealed class ChatPreviewMoreEvent: NotProguard {
    data object CancelMatchOrReport: ChatPreviewMoreEvent()
    data object Report: ChatPreviewMoreEvent()
    data object InviteCertify: ChatPreviewMoreEvent()
    data object ViewCertify: ChatPreviewMoreEvent()
}
