/*
 * Handles taps on a bottom menu. A title tap just closes the menu. An item tap does something only
 * when the item's text equals itemText: it closes the menu and opens a confirmation dialog whose
 * buttons go to a PresenterRefreshCallback for the same activity.
 */
package com.zendator.galnoto.message.activity

import bottomitem.Payload
import com.zendator.galnoto.R
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.bottommenu.BottomMenuView

internal class BottomMenuClickListener(
    private val itemText: String,
    private val activity: MessageActivity,
) : BottomMenuView.OnClickBottomMenuItemListener {

    override fun onTitleClick() {
        activity.dismissBottomView()
    }

    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
        // Items are matched by their exact displayed text, not by position, so every other item is
        // ignored and any item with the same text opens the same dialog.
        if (bottomMenuItem.text == itemText) {
            // The menu is closed before the dialog is built, so the dialog opens without the menu
            // still showing.
            activity.dismissBottomView()
            //弹出确认提示框
            ConfirmDialog2(activity)
                .setTitleText(activity.getString(R.string.string_hint_accept_title))
                .setHint(activity.getString(R.string.string_hint_accept_subtitle))
                .setCancelText(activity.getString(R.string.common_text_cancel))
                .setConfirmText(activity.getString(R.string.string_i_accept))
                .setButtonListener(PresenterRefreshCallback(activity))
                .show()
        }
    }
}
