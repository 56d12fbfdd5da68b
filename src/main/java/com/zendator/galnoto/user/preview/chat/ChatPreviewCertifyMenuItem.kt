/*
 * Two certify menu entries, Invite and View, each carrying only a female flag.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

sealed class ChatPreviewCertifyMenuItem : NotProguard {
    data class Invite(val female: Boolean) : ChatPreviewCertifyMenuItem()
    data class View(val female: Boolean) : ChatPreviewCertifyMenuItem()
}
