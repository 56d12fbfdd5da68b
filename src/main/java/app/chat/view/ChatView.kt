/*
 * Declares everything a chat presenter can ask of the message screen. That covers list updates
 * keyed by message key or position, input and bottom bar state, dialogs, banners, tips, audio and
 * gift animations, and the outcome of sending an IMMessage. Nearly every member is a
 * fire-and-forget command. Only getLayoutManager, checkFlashResult, onBackPressed and
 * shouldShowRetrieveAvatar return something the presenter reads back. Because the interface also
 * extends IBaseView, CancelMatchCallbacks and IMessageView, an implementing screen must fulfil all
 * four contracts at once.
 */
package app.chat.view

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.MessageFactory
import app.report.CancelMatchCallbacks
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.framework.data.flash.FlashGameResultBean
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageAudio
import com.zendator.galnoto.message.beans.FavoriteStickerBean
import com.zendator.galnoto.message.beans.MaleQaResponseState
import com.zendator.galnoto.message.beans.MessageSignalBean
import com.zendator.galnoto.message.beans.MessageUrlInfoBean
import com.zendator.galnoto.message.view.IMessageView
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Message page view interface
 */
interface ChatView : IBaseView,CancelMatchCallbacks, IMessageView {
    fun setInputEnabled(enabled: Boolean)

    fun showLoading()

    fun setBottomBarState(isManSource: Boolean, manBottomBarAction: Int?)

    fun setHeaderVisible(visible: Boolean)

    fun showErrorCode(code: Int, message: String?)

    fun showHintText(text: String, style: Int)

    fun hideLoading()

    /**
     * The builder is nullable, so an implementation has to cope with being called with no
     * MessageFactory.BaseBuilder at all.
     */
    fun showActionMenu(
        builder: MessageFactory.BaseBuilder?
    )

    fun showBanner(type: String, content: String)

    fun hideBanner()

    fun refreshTitle()

    fun clearList()

    fun showTitle(title: String)

    fun showReportCard(title: String?, description: String?, imageurl: String?, sessionId:Int)

    /**
     * This is the no-argument overload of refreshList; the overload taking pageCount is a separate
     * member, and implementers must provide both.
     */
    fun refreshList()

    fun notifyDataChanged()

    fun showEmptyView()

    /**
     * Carries both a message key and a list position, whereas updateMessage identifies its target
     * by key alone.
     */
    fun notifyItemChanged(messageKey: String, position: Int)

    fun showBlockedHint(content: String)

    fun notifyImportFromMatch()

    fun hideRetryButton()

    /**
     * Receives the old and new play item views plus a position; the ShsMessageAudio may be null,
     * so implementations cannot assume audio data is present.
     */
    fun playAudioAnim(oldPlayItem: View, newPlayItem: View, position:Int, message: ShsMessageAudio?)

    fun showRetry()

    /**
     * Hands back a non-null LinearLayoutManager, letting a presenter read or change scroll
     * position without depending on the concrete view class.
     */
    fun getLayoutManager(): LinearLayoutManager

    fun setBadgeVisible(visible: Boolean, count: Int)

    fun closeSession()

    /**
     * Failure counterpart of onSendSuccess: both take the NIM IMMessage, but this one carries a
     * reason string where success carries the message key.
     */
    fun onSendFail(message: IMMessage, reason: String)

    fun showMore()

    fun addFavoriteSticker(bean: FavoriteStickerBean)

    fun showBottomBar()

    fun showAvatar(imageUrl: String)

    fun hideBottomBar()

    fun dismissDialog()

    fun showGiftAnim(giftUrl: String)

    fun showLocation(
        latitude: Double,
        longitude: Double,
        name: String,
        address: String,
        messageKey: String?
    )

    fun showUnlockTip()

    fun hideNewMsgTip()

    /**
     * One of the four members whose Boolean result goes back to the caller, here produced from the
     * FlashGameResultBean array together with the needCompute flag.
     */
    fun checkFlashResult(
        results: Array<FlashGameResultBean>,
        needCompute: Boolean
    ): Boolean

    fun showAlert(title: String?, message: String, buttonTitle: String)

    fun showChoiceDialog(title: String?, message: String?)

    fun hideMoreButtons()

    fun showHeaderImage()

    fun showMessageTap(text: String)

    fun enableVip(strId: String)

    fun startPage(source: String, intent: Intent)

    fun showRecallTip()

    fun dismissKeyboard()

    fun enableSend()

    fun showMessageMenu(anchor: View, message: ShsMessage)

    fun showUrlInfo(success: Boolean, urlInfo: MessageUrlInfoBean?)

    fun showPrompt(content: String, tipStyle: String)

    fun clearInput()

    fun setUnreadCount(unreadCount: Int)

    fun showCancelDialog()

    fun setHasLikeMe(value: Boolean)

    fun playSound()

    /**
     * Show male QA state
     */
    fun showQaState(maleQaResponseState: MaleQaResponseState)

    /**
     * Takes fromUser so one entry point can serve both call sources, and hands back a Boolean that
     * the caller reads.
     */
    fun onBackPressed(fromUser: Boolean): Boolean

    fun showPelreVoResult(result: PelreVoResultBean?)

    fun setLockStatus(isLocked: Boolean)

    fun setIndex(index: Int)

    fun dismissFavoriteSticker()

    fun updateMessage(messageKey: String, message: ShsMessage)

    fun startRecord()

    fun setTabIndex2(index: Int)

    fun onInputFocus()

    fun setGridFlags(single: Boolean, card: Boolean, visible: Boolean)

    fun setMuteState(isMute: Boolean)

    fun setEnabled(enabled: Boolean)

    fun hideMoreInput()

    fun dismissVoiceStartPlay()

    fun jumpPage(background: String, uri: String)

    fun showTimeout()

    fun showCameraMode()

    fun showFavoriteSticker()

    fun hideTimeoutView()

    fun refresh()

    fun onSendSuccess(message: IMMessage, messageKey: String)

    fun hideRefresh()

    fun showMessageContent(content: MessageContent)

    fun setLastViewVisible(visible: Boolean)

    fun loadMore()

    fun addHeader()

    /**
     * isSelf and showRecall are separate flags, so the caller passes recall visibility explicitly
     * instead of leaving it to be inferred from isSelf.
     */
    fun showMessagePopup(anchor: View, message: ShsMessage, isSelf: Boolean, showRecall: Boolean)

    fun showRefresh()

    /**
     * Takes a read-only Kotlin List, so an implementation should copy it before changing its
     * contents; addMessages accepts the same type.
     */
    fun setMessageList(list: List<ShsMessage>)

    fun addMessages(messages: List<ShsMessage>)

    fun showSoutTest(soutTestSuccess: Boolean, soutTest: PrivaTraBean?)

    fun onQaChecked()

    fun scrollToBottom()

    fun onQaSuccess()

    fun setButtonBiState(isMale: Boolean, waitingForReplyButton: Boolean)

    fun onQaFailed()

    fun refreshList(pageCount:Int)

    fun showTipText(timeout: Boolean, text: String)

    fun showIncomingMessage(shsMessage: ShsMessage)

    fun submitQaFailed()

    fun focusEdit()

    fun showDialogText(isMan: Boolean, dialogTab: String, textContent: String)

    fun resetInputPanel()

    fun resendMessage(message: IMMessage)

    fun refreshHeader()

    fun hideEmojiPanel()

    fun setSoutVisible(visible: Boolean)

    fun showMessageStatus(view: View, message: ShsMessage)

    fun showSignal(signal: MessageSignalBean)

    fun shouldShowRetrieveAvatar(): Boolean

    fun notifySessionUpdated()

    fun setInputMode(enabled: Boolean, mode: Int)

    fun updateInputState()

    fun setTimeLeft(timeLeft: Long)

    fun showInputGuide()

    fun playMessageAnim(itemView: View, contentView: View, message: ShsMessage)

    fun showNotice(message: String)

    fun hideInputGuide()

    fun setLoading(loading: Boolean)

    fun jumpDeepLink(uri: String,title:String)

    fun setRefreshEnabled(enabled: Boolean)

    fun finishPage()

    fun showAnchorMenu(text: String, anchor: View, message: ShsMessage)

    /** Shows the message that the draft replies to, which the presenter's model holds. */
    fun showBeRepliedMessage()
}
