/*
 * Turns FlashStatusController callbacks into chat-screen updates: countdown ticks and timeout go
 * straight to the ChatView, while the like and match callbacks each build a local ShsMessageTip,
 * add it to the presenter's MessageModel and notify the adapter of an insert at position 0. The
 * three tip-building callbacks first read presenter.sid and presenter.sessionId and stop silently
 * if either is null or blank. onMatch also stores a hint under "flash_game_agree" in
 * presenter.hints and reports the match through UserUtils.trackMatch.
 */
package com.zendator.galnoto.message.presenter

import android.content.Context
import androidx.core.content.ContextCompat
import app.chat.view.ChatView
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.flash.presenter.FlashStatusController
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageTip
import com.zendator.galnoto.message.model.MessageModel
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.user.utils.UserUtils
import app.format.GenderFormatter

class MessageFlashListener(
    private val view: ChatView,
    private val presenter: FlashMessagePresenter,
    private val context: Context
) : FlashStatusController.FlashStatusListener {
    override fun onTimeTick(remaining: Int) {
        view.flashCountDown(remaining)
    }

    override fun onTimeout() {
        // Timeout reuses flashCountDown with -1 instead of a separate view call, so the view can
        // tell timeout from a tick only by this value.
        view.flashCountDown(-1)
    }

    override fun onStable() {
        presenter.sendDisplayTip()
        view.flashStable(false)
    }

    override fun onQuit(enterPage: Boolean) {
        // enterPage is passed straight through as the input-enabled flag, so input stays disabled
        // when the quit does not enter the page.
        view.setInputEnabled(enterPage)
    }

    override fun onOwnLikeSent() {
        val sn = presenter.sid
        // Without both the sid and the session id no tip can be built, so the callback does
        // nothing.
        if (sn == null || sn.isBlank()) {
            return
        }
        val sid = presenter.sessionId
        if (sid == null || sid.isBlank()) {
            return
        }
        //你已发送好友申请
        //对方同意后你们就会永久匹配哦
        var tmpId: String = ChatHelper.generateMessageId(
            GalnoToApplication.getSessionManager().getUserId(),
            sid
        )
        // The tip id comes from ChatHelper.generateMessageId with the local user id and the
        // session id; all three tip callbacks build it from that same pair.
        var shsMsg: ShsMessage = ShsMessageTip(
            tmpId, sn, sid, 1,
            GalnoToApplication.getSessionManager().getUserId(), sid, 2
        )
        shsMsg.content = "你已发送好友申请\n对方同意后你们就会永久匹配哦"
        (presenter.getModel() as MessageModel).addShsMsg(shsMsg)
        // The insert is notified at index 0, so the adapter update assumes addShsMsg puts the new
        // tip at the head of the list.
        presenter.adapter.notifyItemInserted(0)
        view.showRefresh()
    }

    override fun onTargetLikeSent() {
        val sn = presenter.sid
        if (sn == null || sn.isBlank()) {
            return
        }
        val sid = presenter.sessionId
        if (sid == null || sid.isBlank()) {
            return
        }

        // The !! throws if the presenter has no statusController when this callback fires.
        val statusController = presenter.statusController!!
        // The loading indicator is hidden only when the previous pair status was HAZY; any other
        // status leaves it as it is.
        if (statusController.prevPairStatus == FlashStatusController.FlashPairStatus.HAZY) {
            view.hideLoading()
        }

        //对方向你发出了好友申请，送出喜欢就能成为好友哦～
        var tmpId: String = ChatHelper.generateMessageId(
            GalnoToApplication.getSessionManager().getUserId(),
            sid
        )
        var shsMsg: ShsMessage = ShsMessageTip(
            tmpId, sn, sid, 1,
            GalnoToApplication.getSessionManager().getUserId(), sid, 2
        )
        shsMsg.content = "对方向你发出了好友申请\n送出喜欢就能成为好友哦～"
        (presenter.getModel() as MessageModel).addShsMsg(shsMsg)
        presenter.adapter.notifyItemInserted(0)
        view.showRefresh()
    }

    override fun onMatch() {
        val sn = presenter.sid
        if (sn == null || sn.isBlank()) {
            return
        }
        val sid = presenter.sessionId
        if (sid == null || sid.isBlank()) {
            return
        }
        //你和xxx已经成为好友，可以去消息页聊天哦~前往消息页
        val content = String.format(
            "你和%s已经成为好友，可以去消息页聊天哦~\n前往消息页",
            presenter.getName(presenter.getPeerUid())
        )
        var tmpId: String = ChatHelper.generateMessageId(
            GalnoToApplication.getSessionManager().getUserId(),
            sid
        )
        var shsMsg: ShsMessageTip = ShsMessageTip(
            tmpId, sn, sid, 1,
            GalnoToApplication.getSessionManager().getUserId(), sid, 2
        )
        shsMsg.content = content
        // colorString marks the trailing part of content that is drawn in the colour below,
        // underlined and clickable; a click carries the action string set on the tip.
        shsMsg.colorString = "前往消息页"
        shsMsg.colorStringColor = ContextCompat.getColor(context, 2131099946)
        shsMsg.isEnableColorStringClick = true
        shsMsg.isColorStringUnderLine = true
        shsMsg.action = "tip_action_flash_jump_message"
        (presenter.getModel() as MessageModel).addShsMsg(shsMsg)
        presenter.adapter.notifyItemInserted(0)
        view.showRefresh()

        val hintKey = "flash_game_agree"
        // The hint holds the same sentence as the tip without its second line; refreshList is
        // called only after both the inserted tip and the hint are in place.
        presenter.hints.put(
            hintKey, String.format(
                "你和%s已经成为好友，可以去消息页聊天哦~",
                presenter.getName(presenter.getPeerUid())
            )
        )
        view.refreshList()

        val peerUid = presenter.getPeerUid()
        // When the peer uid is null or blank, the tip and hint have already been added, but no
        // match is tracked.
        if (peerUid == null || peerUid.isBlank()) {
            return
        }
        UserUtils.trackMatch(presenter.instanceId, peerUid)
    }
}
