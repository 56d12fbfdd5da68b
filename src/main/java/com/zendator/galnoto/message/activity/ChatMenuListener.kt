/*
 * Handles taps in the chat bottom menu by comparing the tapped item's text. The item passed as
 * text acts on the chat presenter's pair status. The add-friend item sends a friend request, and
 * the app_ed item opens the unmatch page. Any other item is ignored and leaves the menu open.
 */
package com.zendator.galnoto.message.activity

import bottomitem.Payload
import com.zendator.galnoto.R
import com.zendator.galnoto.flash.presenter.FlashStatusController
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import app.format.GenderFormatter

class ChatMenuListener constructor(
    private var text: String,
    private   var activity: MessageActivity
) :  BottomMenuView.OnClickBottomMenuItemListener {

    override fun onTitleClick() {
        activity.dismissBottomView()
    }

    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
        if (text == bottomMenuItem.text) {
            activity.dismissBottomView()
            val presenter = MessageActivity.getChatPresenter(activity)
            // For HAZY, a page says the chat must run the remaining seconds before liking. With 25
            // seconds left the text reads 25, and a missing value gives 0.
            if (presenter?.pairStatus == FlashStatusController.FlashPairStatus.HAZY) {
                val remaining = MessageActivity.getChatPresenter(activity)?.remainSeconds ?: 0
                val abs = MessageActivity.getActivePresenter(activity)
                val s = String.format("聊满%d秒才能“喜欢%s”哦~", remaining, GenderFormatter.genderText(abs!!.getGender()))

                activity.openPage(activity, s)
            }  else if (presenter?.pairStatus == FlashStatusController.FlashPairStatus.TQUIT) {
                val s = String.format("对方已离开，下次早点送出喜欢哦！", GenderFormatter.genderText(MessageActivity.getActivePresenter(activity)!!.getGender()))
                activity.openPage(activity, s)
            } else if (presenter?.pairStatus == FlashStatusController.FlashPairStatus.TIMEOUT) {
               // For TIMEOUT, the friend request is sent straight away.
               presenter?.sendFriendRequest(true)
            } else {
                // Any other status lands here, including the case where the chat presenter is
                // null, because then no comparison matches.
                MessageActivity.refreshStatus2(activity)
            }
        } else if ("添加好友" == bottomMenuItem.text) {
            // 添加好友
            activity.dismissBottomView()
            val presenter = MessageActivity.getChatPresenter(activity)
            presenter?.sendFriendRequest(true)
        } else if (activity.getString(R.string.app_ed) == bottomMenuItem.text) {
            activity.openUnmatchPage()
            activity.dismissBottomView()
        }
    }
}
