/*
 * Shows the preview's more menu as a bottom sheet and reports the choice through onEvent as a
 * ChatPreviewMoreEvent, while a title click calls onCancel. show picks the behaviour from the
 * ChatPreviewMoreMenu value: Hidden does nothing and FlashReport emits Report at once without a
 * sheet. The other three values build a BottomMenuView with the given context and show it on
 * bottomView. Each call builds a new sheet, and the binder keeps no state besides its constructor
 * arguments.
 */
package com.zendator.galnoto.user.preview.chat

import android.content.Context

import bottomitem.Payload
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BottomViewContract
import com.zendator.galnoto.views.bottommenu.BottomMenuView

class ChatPreviewMoreMenuBinder(
    private val context: Context,
    private val bottomView: BottomViewContract,
    private val onEvent: (ChatPreviewMoreEvent) -> Unit,
    private val onCancel: () -> Unit,
) {

    /**
     * friendItems is read only for FriendMore. When it is null, a default-constructed
     * ChatPreviewFriendMoreItems is used instead.
     */
    fun show(
        menu: ChatPreviewMoreMenu,
        friendItems: ChatPreviewFriendMoreItems? = null,
    ) {
        when (menu) {
            ChatPreviewMoreMenu.Hidden -> Unit
            is ChatPreviewMoreMenu.FlashReport -> onEvent(ChatPreviewMoreEvent.Report)
            // ReportOnly and ReportOrFeedback build the same one-item sheet; only the label passed
            // to showSimpleMenu differs.
            ChatPreviewMoreMenu.ReportOnly -> showSimpleMenu("\u4e3e\u62a5")
            ChatPreviewMoreMenu.ReportOrFeedback -> showSimpleMenu("\u4e3e\u62a5\u6216\u53cd\u9988")
            ChatPreviewMoreMenu.FriendMore -> showFriendMenu(friendItems ?: ChatPreviewFriendMoreItems())
        }
    }

    private fun showFriendMenu(items: ChatPreviewFriendMoreItems) {
        val builder = BottomMenuView.Builder(context)
        builder.setCancelRes(R.string.cancel)
        // At most one certify row is added, and certifyItem.female chooses its wording. A null
        // certifyItem leaves only the cancel-match-or-report row below the cancel button.
        when (val certifyItem = items.certifyItem) {
            is ChatPreviewCertifyMenuItem.Invite -> builder.addItem(
                if (certifyItem.female) {
                    "\u9080\u8bf7\u5979\u5b8c\u6210\u771f\u4eba\u8ba4\u8bc1"
                } else {
                    "\u9080\u8bf7\u4ed6\u5b8c\u6210\u771f\u4eba\u8ba4\u8bc1"
                },
            )
            is ChatPreviewCertifyMenuItem.View -> builder.addItem(
                if (certifyItem.female) {
                    "\u67e5\u770b\u5979\u7684\u771f\u4eba\u8ba4\u8bc1\u72b6\u6001"
                } else {
                    "\u67e5\u770b\u4ed6\u7684\u771f\u4eba\u8ba4\u8bc1\u72b6\u6001"
                },
            )
            null -> Unit
        }
        builder.addItemWithSub("\u53d6\u6d88\u5339\u914d\u6216\u4e3e\u62a5", null)

        val menuView = builder.build()
        menuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onItemClick(bottomMenuItem: Payload, buttonPosition: Int) {
                // Clicks are routed by comparing the item text with the same literals added above,
                // so a literal changed in only one place makes that row do nothing. The position
                // could not identify the row here, because the optional certify row shifts the
                // rows after it.
                when (bottomMenuItem.text) {
                    "\u53d6\u6d88\u5339\u914d\u6216\u4e3e\u62a5" ->
                        onEvent(ChatPreviewMoreEvent.CancelMatchOrReport)
                    "\u9080\u8bf7\u5979\u5b8c\u6210\u771f\u4eba\u8ba4\u8bc1",
                    "\u9080\u8bf7\u4ed6\u5b8c\u6210\u771f\u4eba\u8ba4\u8bc1",
                    -> onEvent(ChatPreviewMoreEvent.InviteCertify)
                    "\u67e5\u770b\u5979\u7684\u771f\u4eba\u8ba4\u8bc1\u72b6\u6001",
                    "\u67e5\u770b\u4ed6\u7684\u771f\u4eba\u8ba4\u8bc1\u72b6\u6001",
                    -> onEvent(ChatPreviewMoreEvent.ViewCertify)
                }
            }

            // Both sheets treat a title click as cancel, so onCancel runs and no
            // ChatPreviewMoreEvent is sent.
            override fun onTitleClick() {
                onCancel()
            }
        })
        menuView.show(bottomView)
    }

    private fun showSimpleMenu(reportText: String) {
        val builder = BottomMenuView.Builder(context)
        builder.setCancelRes(R.string.cancel)
        builder.addItemWithSub(reportText, null)
        val menuView = builder.build()
        menuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onItemClick(bottomMenuItem: Payload, buttonPosition: Int) {
                // Position 0 is the single red report item, the only item this sheet adds. Cancel
                // arrives through onTitleClick instead.
                if (buttonPosition == 0) {
                    onEvent(ChatPreviewMoreEvent.Report)
                }
            }

            override fun onTitleClick() {
                onCancel()
            }
        })
        menuView.show(bottomView)
    }
}
