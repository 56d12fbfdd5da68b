/*
 * Handles the bottom report menu for a user message: any click closes the menu, and an item click
 * with a user present hands a cancel for that user to the fragment's cancel listener.
 */
package com.zendator.galnoto.message.fragment

import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.views.bottommenu.BottomMenuView

import bottomitem.Payload

/**
 * 聊天页面举报菜单点击监听
 */
class ReportUserMenuListener(
    private val fragment: SessionFragment,
    private val content: MessageContent,
    private val disableReportAllow: Boolean
) : BottomMenuView.OnClickBottomMenuItemListener {
    override fun onTitleClick() {
        fragment.dismissBottomView()
    }

    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
        fragment.dismissBottomView()
        // If content.user is null, the click does nothing beyond closing the menu.
        content.user?.let {
            // Reporting is allowed only when the session-cancel feedback test group is on and
            // disableReportAllow is false.
            val reportAllow = GalnoToApplication.getAbTestKit().sessionCancelFeedback && !disableReportAllow
            // reportAllow goes in as the first, boolean argument of onCancelResult, and the extras
            // carry the user's name and gender along with the uid and session id.
            fragment.cancelListener.onCancelResult(
                reportAllow,
                CancelMatchParams(
                    it.uid,
                    content.session.sid,
                    extras = CancelMatchParams.buildExtras(it.name, it.gender)
                )
            )
        }
    }
}
