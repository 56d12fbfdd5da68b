package com.zendator.galnoto.agree.activity

import com.zendator.galnoto.views.bottommenu.BottomMenuItem
import com.zendator.galnoto.views.bottommenu.BottomMenuView

class BottomMenuCallback(private val activity : QuestAnswerTestBActivity) : BottomMenuView.BottomMenuItemListener{
    override fun onItemClick(bottomMenuItem: BottomMenuItem, position: Int) {
        // Every item requests cancel with true, whatever its position.
        QuestAnswerTestBActivity.onCancelRequested(activity , true)
    }

    override fun onDismiss() {
        activity.onBottomMenuDismiss()
    }
}
