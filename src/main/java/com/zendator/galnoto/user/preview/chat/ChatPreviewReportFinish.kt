/*
 * Defines six singleton data object cases under one sealed class, so a when expression over a
 * ChatPreviewReportFinish value can cover every case without an else branch.
 */
package com.zendator.galnoto.user.preview.chat

import com.zendator.shared.data.proguard.NotProguard

sealed class ChatPreviewReportFinish: NotProguard {
    
    data object SetResultAndFinish: ChatPreviewReportFinish(), NotProguard
    
    data object FlashResult: ChatPreviewReportFinish(), NotProguard
    
    data object ToastAndFinish: ChatPreviewReportFinish(), NotProguard
    
    data object FeedbackAndFinish: ChatPreviewReportFinish(), NotProguard
    
    data object ToastKeep: ChatPreviewReportFinish(), NotProguard
    
    data object IxlaVoToastAndFinish: ChatPreviewReportFinish(), NotProguard
}
