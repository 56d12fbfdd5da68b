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

    /**
     * The item and position are ignored. With no user, only the menu is dismissed.
     */
    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
        fragment.dismissBottomView()
        content.user?.let {
            val sessionManager = GalnoToApplication.getAppComponents().sessionManager
            // Reporting is allowed only when a session manager exists, it allows reporting, and
            // disableReportAllow is false.
            val reportAllow = (sessionManager?.isReportAllowed ?: false) && !disableReportAllow
            fragment.cancelListener.onCancelResult(
                reportAllow,
                CancelMatchParams(
                    it.uid,
                    content.session.sid,
                    userDetail = CancelMatchParams.buildUserDetail(it.name, it.gender)
                )
            )
        }
    }
}
