/*
 * Handles the bottom report menu for a team message: any click closes the menu, and an item click
 * also sends a non-delete cancel for the team's group and the session.
 */
package com.zendator.galnoto.message.fragment

import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.views.bottommenu.BottomMenuView

import bottomitem.Payload

/**
 * 聊天页面举报菜单点击监听
 */
class ReportSessionMenuListener(
    private val fragment: SessionFragment,
    private val content: MessageContent
) : BottomMenuView.OnClickBottomMenuItemListener {
    override fun onTitleClick() {
        fragment.dismissBottomView()
    }

    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
        fragment.dismissBottomView()
        // Without a team, an item click only closes the menu; the clicked item and its position
        // are not read.
        content.team?.let {
            fragment.cancelListener.onCancelResult(
                false,
                CancelMatchParams(
                    groupId = it.groupId,
                    sid = content.session.sid
                )
            )
        }
    }
}
