/*
 * Routes bottom-menu events to QuestAnswerTestBActivity. Any item tap, whatever the item or
 * position, raises its cancel request with true. A dismiss goes to onBottomMenuDismiss.
 */
package com.zendator.galnoto.agree.activity

import bottomitem.Payload
import com.zendator.galnoto.views.bottommenu.BottomMenuView

class BottomMenuCallback(private val activity : QuestAnswerTestBActivity) : BottomMenuView.OnClickBottomMenuItemListener{
    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
        QuestAnswerTestBActivity.onCancelRequested(activity , true)
    }

    override fun onDismiss() {
        activity.onBottomMenuDismiss()
    }
}
