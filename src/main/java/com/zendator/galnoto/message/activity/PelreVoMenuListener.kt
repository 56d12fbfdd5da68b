/*
 * Handles the PelreVo entries of the chat bottom menu. One entry opens the user's own result,
 * another opens the partner's result from the active session user, and a third may send an invite
 * message. The other-result and invite labels are nullable, and a null label never matches. Before
 * sending, the invite path checks a restriction lock, then the chat's pelreVoInvite state, then
 * LoveTestInviteCache.
 */
package com.zendator.galnoto.message.activity

import com.zendator.galnoto.statistics.StatisticsKeys as TrackEvents
import app.analytics.StatisticsReporter as Tracker
import android.content.Intent
import bottomitem.Payload
import com.zendator.galnoto.user.pelrevo.MyPelreVoResultActivity
import com.zendator.galnoto.user.pelrevo.OtherPelreVoResultActivity
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import invite.LoveTestInviteCache
import message.MessageContent

 class PelreVoMenuListener constructor(
    private var myResultItem: String,
    private var activity: MessageActivity,
    private var otherResultItem: String?,
    private var inviteItem: String?,
    private var targetName: String?,
    private var inviteId: String
) : BottomMenuView.OnClickBottomMenuItemListener {
    override fun onTitleClick() {
        activity.dismissBottomView()
    }

    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
        if (bottomMenuItem.text == myResultItem) {
            activity.dismissBottomView()
            activity.startActivity(Intent(activity, MyPelreVoResultActivity::class.java))
        } else if (otherResultItem != null && bottomMenuItem.text == otherResultItem) {
            activity.dismissBottomView()
            val bean = MessageActivity.getActivePresenter(activity)?.sessionUser
            if (bean != null) {
                OtherPelreVoResultActivity.start(bean.uid, bean.avatar, bean.name, bean.gender, activity)
            }
        } else if (inviteItem != null && bottomMenuItem.text == inviteItem) {
            activity.dismissBottomView()
            val statePresenter = MessageActivity.getInviteStatePresenter(activity)
            // A state that is both restricted and invite-locked shows a title and stops before the
            // invite state or cache is read. A null presenter skips this gate.
            if (statePresenter != null && statePresenter.isRestricted() && statePresenter.isInviteLocked()) {
                activity.setTitle3(activity.getString(2131822591))
                return
            }
            val pelreVoInvite = MessageActivity.getActivePresenter(activity)?.model?.getChatInfoBean()?.pelreVoInvite
            // invite states 2 and 3 only show a hint
            if (pelreVoInvite == 2) {
                activity.setTitle3(activity.getString(2131822587, targetName))
            } else if (pelreVoInvite == 3) {
                activity.setTitle3(activity.getString(2131822586, targetName))
            } else {
                // A cache hit means this inviteId was already sent, so only a toast is shown.
                if (LoveTestInviteCache.isInvited(inviteId)) {
                    activity.toastRes(2131822115)
                    return
                }
                val receiverId = MessageActivity.getActivePresenter(activity)?.receiverId
                // Both the receiver id and the inviteId must be non-empty. Otherwise nothing is
                // tracked, sent or cached.
                if (!receiverId.isNullOrEmpty() && inviteId.isNotEmpty()) {
                    Tracker.instance.track(TrackEvents.chatPelreVoInvite, "点击聊天页-更多功能-三观测试-邀请TA去测试")
                    val inputPresenter = MessageActivity.getInputPresenter(activity)
                    if (inputPresenter != null) {
                        inputPresenter.sendMessage(
                            MessageContent.PelreVoInvite(receiverId, inviteId, inputPresenter.messageSource, "invite")
                        )
                    }
                    // The invite is marked even when no input presenter was available to send it,
                    // so a later tap treats it as already invited.
                    LoveTestInviteCache.markInvited(inviteId)
                }
            }
        }
    }
}
