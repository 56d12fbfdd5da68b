/*
 * Relays flash-pairing status callbacks from FlashStatusController to the message screen.
 * Countdown, timeout, quit and stable events go straight to IMessageView, with the stable event
 * first asking the presenter to send its display tip. The like and match events each build a
 * ShsMessageTip for the current session, add it through presenter.model, notify the adapter of an
 * insert at position 0 and scroll the view to the newest item. Every tip-building callback reads
 * presenter.sid and presenter.sessionId and returns early when either is null or blank.
 */
package com.zendator.galnoto.message.presenter

import android.content.Context

import androidx.core.content.ContextCompat

import com.zendator.framework.utils.StringUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.flash.presenter.FlashStatusController
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageTip
import com.zendator.galnoto.message.view.IMessageView
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.user.utils.UserUtils

class FlashStatusListener(
    private val iView: IMessageView, private val presenter: FlashMessagePresenter,
    private val context: Context
) :
    FlashStatusController.OnFlashStatusListener {
    override fun onAvailableCountDown(time: Int) {
        iView.flashCountDown(time)
    }

    override fun onFlashPairTimeout() {
        // A timeout is reported through the countdown call with the value -1 rather than through a
        // separate view method.
        iView.flashCountDown(-1)
    }

    override fun onFlashPairTargetQuit(deductible: Boolean) {
        iView.flashTargetLeave(deductible)
    }

    override fun onFlashPairTargetLike() {
        // Both ids are force-unwrapped with !! below, so this guard keeps those unwraps from
        // throwing on a null id.
        if (presenter.sid.isNullOrBlank()
            || presenter.sessionId.isNullOrBlank()
        ) {
            return
        }

        // The view's target-like callback runs only when the previous pair status was HAZY, but
        // the tip below is added either way; statusController is force-unwrapped, so it must be
        // set before this callback arrives.
        if (presenter.statusController!!.prevPairStatus === FlashStatusController.FlashPairStatus.HAZY) {
            iView.flashTargetLike()
        }

        // The message uuid is built from the current user id and the session id, which ties the
        // tip to this conversation.
        val shsMessageTip: ShsMessage = ShsMessageTip(
            MessageUtils.createMessageUuid(
                GalnoToApplication.getGalnoToData().userId,
                presenter.sessionId!!
            ),
            presenter.sid!!,
            presenter.sessionId!!,
            1,
            GalnoToApplication.getGalnoToData().userId,
            presenter.sessionId!!,
            2
        )
        shsMessageTip.content = "对方向你发出了好友申请\n送出喜欢就能成为好友哦～"
        presenter.model.addShsMsg(shsMessageTip)
        // notifyItemInserted(0) assumes addShsMsg placed the tip at adapter position 0.
        presenter.adapter.notifyItemInserted(0)
        iView.scrollNew(true)
    }

    /**
     * Same guard and tip flow as onFlashPairTargetLike, but with no check of the previous status
     * and no extra view callback.
     */
    override fun onFlashPairOwnLike() {
        if (presenter.sid.isNullOrBlank()
            || presenter.sessionId.isNullOrBlank()
        ) {
            return
        }

        val shsMessageTip: ShsMessage = ShsMessageTip(
            MessageUtils.createMessageUuid(
                GalnoToApplication.getGalnoToData().userId,
                presenter.sessionId!!
            ),
            presenter.sid!!,
            presenter.sessionId!!,
            1,
            GalnoToApplication.getGalnoToData().userId,
            presenter.sessionId!!,
            2
        )
        shsMessageTip.content = "你已发送好友申请\n对方同意后你们就会永久匹配哦"
        presenter.model.addShsMsg(shsMessageTip)
        presenter.adapter.notifyItemInserted(0)
        iView.scrollNew(true)
    }

    override fun onFlashPairMatch() {
        if (presenter.sid.isNullOrBlank()
            || presenter.sessionId.isNullOrBlank()
        ) {
            return
        }

        // The gender text from presenter.getGender() fills the %s placeholder in the match tip.
        val content = String.format(
            "你和%s已经成为好友，可以去消息页聊天哦~\n前往消息页",
            StringUtils.getGenderText(
                presenter.getGender()
            )
        )

        val shsMessageTip = ShsMessageTip(
            MessageUtils.createMessageUuid(
                GalnoToApplication.getGalnoToData().userId,
                presenter.sessionId!!
            ),
            presenter.sid!!,
            presenter.sessionId!!,
            1,
            GalnoToApplication.getGalnoToData().userId,
            presenter.sessionId!!,
            2
        )
        shsMessageTip.content = content
        // colorString repeats the last line of content, and together with the flags below it marks
        // that text for coloring, underline and clicks, with action naming the click.
        shsMessageTip.colorString = "前往消息页"
        // The color is resolved from a resource id against the context given to this listener.
        shsMessageTip.colorStringColor = ContextCompat.getColor(context, 2131099935)
        shsMessageTip.isEnableColorStringClick = true
        shsMessageTip.isColorStringUnderLine = true
        shsMessageTip.action = "tip_action_flash_jump_message"
        presenter.model.addShsMsg(shsMessageTip)
        presenter.adapter.notifyItemInserted(0)
        iView.scrollNew(true)

        // 消息列表点击时显示的提示文案
        presenter.hints.put(
            "flash_game_agree", String.format(
                "你和%s已经成为好友，可以去消息页聊天哦~",
                StringUtils.getGenderText(presenter.getGender())
            )
        )
        // After a match, the view is told that flash is no longer available.
        iView.flashUnAvailable()

        //同步闪聊匹配用户uid
        val peerUid = presenter.getPeerUid()
        // Match tracking is skipped when the peer uid is null or blank.
        if (!peerUid.isNullOrBlank()) {
            UserUtils.trackMatch(presenter.instanceId, peerUid)
        }
    }

    override fun onFlashPairStable() {
        // The display tip is sent before the view is switched to its stable state, which is passed
        // false.
        presenter.sendDisplayTip()
        iView.flashStable(false)
    }
}
