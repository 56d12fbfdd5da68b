package com.zendator.galnoto.agree.activity

import bottomitem.Payload
import com.zendator.galnoto.views.bottommenu.BottomMenuView

/**
 * Every menu item, whatever its payload or position, opens the cancel-match dialog through the
 * activity.
 */
internal class QuestAnswerEditMenuListener(private val activity: QuestAnswerEditActivity) :
    BottomMenuView.OnClickBottomMenuItemListener {
    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
        activity.showCancelMatchDialogStatic(true)
    }

    /**
     * Tapping the menu title only closes the bottom menu.
     */
    override fun onTitleClick() {
        activity.dismissBottomView()
    }
}
