/*
 * Dispatches friend chat menu taps by matching the item text against the passed labels and fixed
 * strings, in order, so the first match wins. Branches act through the passed
 * FriendMessagePresenter or through presenters and models looked up on MessageActivity. The
 * cancel-match item opens a second confirm menu instead of cancelling directly.
 */
package com.zendator.galnoto.message.activity

import bottomitem.Payload
import com.zendator.galnoto.R
import com.zendator.galnoto.message.presenter.FriendMessagePresenter
import com.zendator.galnoto.views.bottommenu.BottomMenuFactory
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import app.util2.ResourceUtils

// Handles the items of the friend chat menu
 class FriendMenuListener constructor(
    private var primaryItem: String,
    private var activity: MessageActivity,
    private var presenter: FriendMessagePresenter,
    private var certifyItem: String,
    private var profileItem: String,
    private var blockItem: String,
    private var cancelMatchItem: String
) : BottomMenuView.OnClickBottomMenuItemListener {
    override fun onTitleClick() {
        activity.dismissBottomView()
    }

    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
        if (primaryItem == bottomMenuItem.text) {
            activity.dismissBottomView()
            // The primary action runs only when the active presenter reports the session ready.
            // The active presenter must exist, because it is force-unwrapped.
            if (MessageActivity.getActivePresenter(activity)!!.checkSessionReady(true)) {
                presenter.handlePrimaryItem()
            }
        } else if (certifyItem == bottomMenuItem.text) {
            activity.dismissBottomView()
            activity.viewRealPersonCertify(true, "点击聊天中【...】的【查看他/她的真人认证】触发")
        } else if (profileItem == bottomMenuItem.text) {
            activity.dismissBottomView()
            val uid = MessageActivity.getActivePresenter(activity)?.getPeerUid()
            if (uid != null) {
                activity.jumpUserHome(uid, false)
            }
        } else if ("查看问答记录" == bottomMenuItem.text) {
            activity.dismissBottomView()
            activity.showQaRecords()
        } else if ("取消星标好友" == bottomMenuItem.text || "设为星标好友" == bottomMenuItem.text) {
            activity.dismissBottomView()
            // Both star labels share this branch. The request sends the inverse of
            // presenter.isStarFriend(), so the label's wording does not set the direction, and
            // nothing is sent unless settings are ready.
            if (MessageActivity.getActivePresenter(activity)!!.checkSettingReady(true)) {
                // toggles the star state
                MessageActivity.getFriendSettingModel(activity).setStarFriend(
                    MessageActivity.getActivePresenter(activity)!!.httpTag,
                    MessageActivity.getActivePresenter(activity)!!.getPeerUid()!!,
                    !presenter.isStarFriend()
                )
            }
        } else if ("关闭消息免打扰" == bottomMenuItem.text || "开启消息免打扰" == bottomMenuItem.text) {
            activity.dismissBottomView()
            // Same pattern for do-not-disturb: the request is keyed by session id and inverts the
            // chat setting presenter's current flag.
            if (MessageActivity.getActivePresenter(activity)!!.checkSettingReady(true)) {
                // toggles the do-not-disturb state
                MessageActivity.getFriendSettingModel(activity).setDoNotDisturb(
                    MessageActivity.getActivePresenter(activity)!!.httpTag,
                    MessageActivity.getActivePresenter(activity)!!.sessionId!!,
                    !MessageActivity.getChatSettingPresenter(activity)!!.isDoNotDisturb()
                )
            }
        } else if (blockItem == bottomMenuItem.text) {
            activity.dismissBottomView()
            if (presenter.hasBlocked()) {
                activity.showUnblockDialog()
            } else {
                MessageActivity.showBlockDialog(activity)
            }
        } else if (cancelMatchItem == bottomMenuItem.text) {
            activity.dismissBottomView()
            // The confirm menu's item tap goes to CancelMatchMenuListener, which performs the
            // actual cancel.
            activity.showBottomView(
                BottomMenuFactory.instance.createConfirmMenu(
                    activity, false, ResourceUtils.getString(2131821245), cancelMatchItem,
                    CancelMatchMenuListener(activity)
                )
            )
        } else if ("取消匹配或举报" == bottomMenuItem.text) {
            // Without a friendPresenter, the first title is used. With one, the first title is
            // used only when the match is neither flash nor pending, and is either unmatched or
            // mutually liked. For example, a matched pair that is not mutually liked gets the
            // second title.
            val title = if (activity.friendPresenter != null) {
                ResourceUtils.getString(
                    if (activity.friendPresenter?.isFlashMatch() != true
                        && activity.friendPresenter?.isPendingMatch() != true
                        && (!activity.friendPresenter!!.isMatched || activity.friendPresenter!!.isMutualLiked())
                    ) 2131821063 else 2131821245
                )
            } else {
                ResourceUtils.getString(2131821063)
            }
            // The message follows the title rule but reads the passed presenter, which can differ
            // from activity.friendPresenter. This branch and the next one do not call
            // dismissBottomView.
            MessageActivity.showCancelMatchDialog(
                activity, !presenter.isMatched, title,
                ResourceUtils.getString(
                    if (!presenter.isFlashMatch() && !presenter.isPendingMatch() && (!presenter.isMatched || presenter.isMutualLiked())) 2131823304 else 2131823312
                )
            )
        } else if (ResourceUtils.getString(R.string.app_ed) == bottomMenuItem.text) {
            activity.openUnmatchPage()
        }
    }
}
