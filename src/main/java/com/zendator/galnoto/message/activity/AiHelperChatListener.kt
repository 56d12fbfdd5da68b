/*
 * Handles the confirm and cancel callbacks of an action flow for the chat assistant. Cancel does
 * nothing. Confirm reports an analytics point, refreshes the AI input panel with the cached helper
 * count and closes the activity's bottom view.
 */
package com.zendator.galnoto.message.activity

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.purchase.ActionCallback
import com.zendator.core.runtime.AppSessionState

internal class AiHelperChatListener(private val activity: MessageActivity) : ActionCallback {

    override fun onCancel() {
    }

    override fun onConfirm() {
        StatisticsReporter.instance.trackPointNamed(
            AnalyticsEvents.instance.assistantBuysuccessShow,
            "聊天小助手"
        )
        val aiInputPanel = activity.aiInputPanel
        if (aiInputPanel != null) {
            // A null cached count is shown as 0, and the panel is updated only when the activity
            // currently holds one.
            val helperNum: Int = AppSessionState.instance.aiSuggestCache.aiHelperNum ?: 0
            aiInputPanel.setBaseData(helperNum)
        }
        activity.dismissBottomView()
    }
}
