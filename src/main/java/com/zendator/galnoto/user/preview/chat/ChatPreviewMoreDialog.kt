/*
 * Shows the chat preview "more" bottom menu chosen by a ChatPreviewMoreMenu and turns taps into
 * ChatPreviewMoreEvent callbacks. Hidden does nothing, and FlashReport skips the menu to emit
 * Report at once. The two report variants build a one-item menu, and FriendMore builds an optional
 * certification item plus a cancel-or-report item. Each shown menu is a new BottomMenuView
 * displayed through the BottomViewContract, and a title click goes to onCancel. No state is kept
 * between calls to show.
 */
package com.zendator.galnoto.user.preview.chat

import android.content.Context
import bottomitem.Payload
import com.zendator.galnoto.base.mvp.BottomViewContract
import com.zendator.galnoto.views.bottommenu.BottomMenuView

/**
 * The "..." menu on the chat preview page; see [ChatPreviewFeatures.more].
 *
 * @param onEvent User actions (Report / ViewCertify / InviteCertify /
 * CancelMatchOrReport).
 */
class ChatPreviewMoreDialog(
    private val context: Context,
    private val bottomView: BottomViewContract,
    private val onEvent: (ChatPreviewMoreEvent) -> Unit,
    private val onCancel: () -> Unit,
) {
    /**
     * Shows the menu for [menu]. [friendItems] is only consulted for
     * [ChatPreviewMoreMenu.FriendMore]; when null, default items are used.
     */
    fun show(
        menu: ChatPreviewMoreMenu,
        friendItems: ChatPreviewFriendMoreItems?,
    ) {
        // ReportOnly and ReportOrFeedback differ only in the item label; both emit Report when
        // that item is tapped.
        when (menu) {
            ChatPreviewMoreMenu.Hidden -> Unit
            is ChatPreviewMoreMenu.FlashReport -> onEvent(ChatPreviewMoreEvent.Report)
            ChatPreviewMoreMenu.ReportOnly -> showReportMenu("\u4e3e\u62a5")
            ChatPreviewMoreMenu.ReportOrFeedback -> showReportMenu("\u4e3e\u62a5\u6216\u53cd\u9988")
            // A null friendItems falls back to a default-constructed ChatPreviewFriendMoreItems;
            // every other menu ignores friendItems.
            ChatPreviewMoreMenu.FriendMore -> showFriendMenu(friendItems ?: ChatPreviewFriendMoreItems())
        }
    }

    private fun showFriendMenu(items: ChatPreviewFriendMoreItems) {
        val builder = BottomMenuView.Builder(context)
        // Both menus use the same resource id for the cancel label.
        builder.setCancelRes(2131821064)
        // The certification item's label depends on whether it is an invite or a view and on the
        // female flag. A null certifyItem adds nothing, which leaves cancel-or-report as the only
        // item.
        when (val certifyItem = items.certifyItem) {
            is ChatPreviewCertifyMenuItem.Invite -> {
                builder.addItem(if (certifyItem.female) "\u9080\u8bf7\u5979\u5b8c\u6210\u771f\u4eba\u8ba4\u8bc1" else "\u9080\u8bf7\u4ed6\u5b8c\u6210\u771f\u4eba\u8ba4\u8bc1")
            }

            is ChatPreviewCertifyMenuItem.View -> {
                builder.addItem(if (certifyItem.female) "\u67e5\u770b\u5979\u7684\u771f\u4eba\u8ba4\u8bc1\u72b6\u6001" else "\u67e5\u770b\u4ed6\u7684\u771f\u4eba\u8ba4\u8bc1\u72b6\u6001")
            }

            null -> Unit
        }
        // Report/cancel is always visible here.
        builder.addItemWithSub("\u53d6\u6d88\u5339\u914d\u6216\u4e3e\u62a5", null)

        val menuView = builder.build()
        menuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            // A title click reports cancellation; item taps never call onCancel.
            override fun onTitleClick() {
                onCancel()
            }

            override fun onItemClick(
                bottomMenuItem: Payload,
                i: Int,
            ) {
                // Taps are matched by text rather than by index, because the certification item
                // may be missing and would shift positions. Each string here must equal one passed
                // to addItem above, or the tap emits nothing.
                when (bottomMenuItem.text) {
                    "\u9080\u8bf7\u5979\u5b8c\u6210\u771f\u4eba\u8ba4\u8bc1", "\u9080\u8bf7\u4ed6\u5b8c\u6210\u771f\u4eba\u8ba4\u8bc1" -> onEvent(ChatPreviewMoreEvent.InviteCertify)
                    "\u67e5\u770b\u5979\u7684\u771f\u4eba\u8ba4\u8bc1\u72b6\u6001", "\u67e5\u770b\u4ed6\u7684\u771f\u4eba\u8ba4\u8bc1\u72b6\u6001" -> onEvent(ChatPreviewMoreEvent.ViewCertify)
                    "\u53d6\u6d88\u5339\u914d\u6216\u4e3e\u62a5" -> onEvent(ChatPreviewMoreEvent.CancelMatchOrReport)
                }
            }
        })
        menuView.show(bottomView)
    }

    private fun showReportMenu(itemText: String) {
        val builder = BottomMenuView.Builder(context)
        builder.setCancelRes(2131821064)
        builder.addItemWithSub(itemText, null)
        val menuView = builder.build()
        menuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                onCancel()
            }

            override fun onItemClick(
                bottomMenuItem: Payload,
                i: Int,
            ) {
                // The single item sits at index 0. Matching by index lets both report labels share
                // this listener.
                if (i == 0) onEvent(ChatPreviewMoreEvent.Report)
            }
        })
        menuView.show(bottomView)
    }
}
