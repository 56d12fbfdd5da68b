/*
 * Sealed access setting with two singletons and one data-class case whose flag defaults to true,
 * so AfterReportCheck() equals AfterReportCheck(true).
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

sealed class ChatPreviewMoreAccess: NotProguard {
    data object Visible: ChatPreviewMoreAccess()
    data object Hidden: ChatPreviewMoreAccess()

    /**
     * 举报后
     */
    data class AfterReportCheck(
        val allowShow: Boolean = true
    ): ChatPreviewMoreAccess()
}
