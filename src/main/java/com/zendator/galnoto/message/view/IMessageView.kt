/*
 * Declares the view-side contract for a single conversation screen: callers drive input, list
 * scrolling, progress, flash-game state, face-detect tips, previews and navigation through these
 * members. It also inherits the matched-report callbacks and, through IMessageGroupView, the group
 * top-view refresh. Only the three cancel-match members carry bodies, each forwarding to
 * IMatchedReportView's default, so implementers must supply everything else. Several members
 * declare default arguments, which implementations inherit and are not allowed to restate.
 */
package com.zendator.galnoto.message.view

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendator.framework.data.flash.FlashGameResultBean
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.base.feature.report.image.IMatchedReportView
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.im.ShsMessageBuildFactory
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageAudio
import com.zendator.galnoto.message.beans.FavoriteStickerBean
import com.zendator.galnoto.message.beans.MessageSignalBean
import com.zendator.galnoto.message.beans.MessageUrlInfoBean
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Because it extends IMessageGroupView, every implementer must also provide refreshGroupTopView
 * alongside the members declared here.
 */
interface IMessageView : IMatchedReportView, IMessageGroupView {

    /**
     * 显示举报视图
     */
    fun showMatchedReportView(reportTargetUid: String? = null)

    /**
     * 显示键盘
     */
    fun showInputKeypad()

    /**
     * 刷新可用时间
     */
    fun refreshAvailableTime()

    fun goneCanceled()

    /**
     * 显示消息未发送
     *
     * @param content 原内容
     */
    fun showNotSendMessage(content: String)

    fun showActionTime()

    fun initFriendAvailableTime()

    /**
     * 初始化已取消的会话
     */
    fun initFriendCanceledSession(updateAt: Long)

    fun showRemindVipWindow(isFemaleReview: Boolean, gender: Int)

    fun showRenewActive()

    fun showRefuse1V1Window(uid: String, gender: Int)

    /**
     * 显示敏感词警告弹窗
     */
    fun showDirtyWordWarningDialog(builder: ShsMessageBuildFactory.ShsMessageBuilder)

    fun showQaStory()

    /**
     * Unlike most show methods here this one returns a Boolean, so each implementer has to report
     * a result back to the caller rather than just changing visibility.
     */
    fun showHelloSticker(show: Boolean): Boolean

    fun showFaceDetectTip(show: Boolean, type: Int)

    fun showMustFaceDetect(show: Boolean)

    /**
     * source defaults to null, so callers may pass only showDetectWindow; an overriding
     * implementation receives that null default and must handle it.
     */
    fun doFaceDetectForMe(showDetectWindow: Boolean, source: String? = null)

    fun inviteFaceDetectTargetCertified()

    /**
     * 刷新与Vip相关
     */
    fun refreshPayVip()

    fun refreshSession()

    fun refreshPelnoVelTableInfo()

    /**
     * 消息发送成功
     * @param mustClearInput true直接清空编辑框，false需要根据条件判断后再清除编辑框
     */
    fun messageSent(mustClearInput: Boolean, messageContentType: Int?)

    fun messageNotify()

    fun messageFlashLike()

    fun sendOrReceiveMessage(send: Boolean)

    fun clickTalkMe(intention: Int)

    fun favorSticker(favoriteStickerBean: FavoriteStickerBean)

    fun jumpNameVerifyActivity(fromEducation: Boolean)

    fun jumpEducationVerifyActivity()

    fun jumpCompanyVerifyActivity()

    fun jumpMatchMaker()

    fun jumpMatch(messageContent: MessageContent)

    fun jumpMainPelnoVel()

    /**
     * Takes a non-null array of results plus a flag and, like showHelloSticker, returns a Boolean
     * the caller can branch on.
     */
    fun jumpFlashGame(retArr: Array<FlashGameResultBean>, hazy: Boolean): Boolean

    fun jumpQa()

    fun jumpIxlaVo()

    fun jumpRegardRecord()

    fun jumpTheOneOperation()

    fun jumpMiniProgram(path: String)

    fun jumpSignalDetail(signalBean: MessageSignalBean)

    fun jumpThirdWeb(checkRisk: Boolean, messageUrlInfoBean: MessageUrlInfoBean)

    fun jumpToBrowser(url: String)

    fun jumpToWebView(url: String)

    fun jumpShowLocationMap(lat: Double, lon: Double, name: String, content: String, info: String)

    /**
     * Overloaded with the next declaration; Kotlin selects this one when a single View, a message
     * and two Booleans are passed, and the two-View form otherwise.
     */
    fun longClickRevoke(v: View, message: ShsMessage, reply: Boolean, inviteFaceDetect: Boolean)

    fun longClickRevoke(topView: View, bottomView: View, message: ShsMessage)

    fun longClickText(content: String, view: View, message: ShsMessage)

    fun longClickAudio(topView: View, bottomView: View, position: Int, message: ShsMessageAudio)

    /**
     * repliedMessage is nullable, so implementations must also handle revoked content that has no
     * replied message attached.
     */
    fun copyRevokeContent(content: String, repliedMessage: ShsMessage?)

    /**
     * 跳转到用户主页
     */
    fun jumpUserHome(uid: String, lookPost: Boolean, pid: String? = null)

    fun editIceBreak()

    fun editHello()

    /**
     * 删除会话
     */
    fun removeSession()

    fun chatInfoComplete()

    fun jumpEditHello()

    fun jumpEditInfo()

    fun jumpEditQuestAnswer()

    /**
     * The return type is non-null, so an implementer must always hand back a LinearLayoutManager
     * instance, which callers can use to read or set the list's scroll position.
     */
    fun getLinearLayoutManager(): LinearLayoutManager

    fun scrollMessageTop()

    fun scrollToTop()

    fun showProgress()

    /**
     * Overload of the no-argument showProgress; which one runs depends only on whether an Int is
     * passed.
     */
    fun showProgress(progress: Int)

    fun dismissProgress()

    fun updateFaceDetectTipIfVisibility()

    fun showNotificationPermissionTip(big: Boolean, title: String, desc: String)

    fun hideNotificationPermissionTip()

    fun refreshTimeoutNotificationTip(show: Boolean)

    fun isFaceDetectTipShowed(): Boolean

    fun openSetting()

    /**
     * 达到新的聊天等级
     */
    fun onAchievedNewChatLevel(newLevel: Int)

    fun showChatLevelBefore()

    fun jumpChatLevel()

    fun loadMessageFirst()

    fun noMore()

    fun scrollNew(must: Boolean)

    /**
     * 加载更多完成
     */
    fun loadMoreComplete(enableLoadMore: Boolean, closeLoadMore: Boolean)

    fun revokedMessage(message: ShsMessage)

    fun videoLongClick(v: View, message: ShsMessage)

    fun imageLongClick(v: View, message: ShsMessage)

    fun videoClick(messageImage: IMMessage, messageId: String)

    fun galleryClick(messageImage: IMMessage)

    fun imageClick(messageImage: IMMessage, messageId: String)

    fun jumpImageBrowser(url: String, messageId: String)

    fun jumpHobbyPage(style: String, hobbyId: Int)

    fun jumpPreviewCtrl(type: Int, uid: String)

    /**
     * Overloaded with the no-argument jumpSession below; passing a target uid selects this one.
     */
    fun jumpSession(targetUid: String)

    fun jumpSession()

    fun jumpPostDetailActivity(postType: String, intent: Intent)

    fun jumpWinFlashGame()

    fun refreshFlashGameView()

    fun flashUnAvailable()

    fun refreshForRenew()

    fun showInput(show: Boolean, content: String)

    fun flashCountDown(time: Int)

    fun flashStable(init: Boolean)

    fun flashGameWinInputHint()

    fun resetFlashGameWinInputHint()

    fun flashLikeSuccess()

    fun flashLikeFail()

    fun flashTargetLike()

    fun flashTargetLeave(deductible: Boolean)

    fun closeFlashTimeoutTipView()

    fun removeLikeOnFlashTimeoutTipView()

    /**
     * Both ids default to null, so jumpPelreVo() with no arguments is a valid call and
     * implementations must cope with either or both ids missing.
     */
    fun jumpPelreVo(sid: String? = null, uid: String? = null)

    fun toOtherPelreVoResult(uid: String, avatar: String, name: String, gender: Int)

    /**
     * result is nullable, so the implementation is also reached with no result and must handle
     * that case.
     */
    fun onGetOtherPelreVoResult(result: PelreVoResultBean?)

    fun stickerReplyClick(id: String, messageId: String)

    fun imageReplyClick(url: String, messageId: String)

    fun showTextMessagePreview(messageId: String, msg: String)

    fun sendTextMessage()

    fun updateInspireStickers(stickerIds: List<String>)

    fun revokeTimeoutOrOffline(offline: Boolean)

    fun beRepliesDraft()

    fun showDalviVelInviteWindow(suggestions: List<String>)

    fun audioToTextFail(errorText: String)

    fun jumpPrivaTra(fromInvite: Boolean)

    fun jumpPrivaTraDetail(fromInvite: Boolean, privaTraBean: PrivaTraBean)

    fun showInvitePrivaTraWindow()

    fun jumpPrivaTraIntroduction(fromInvite: Boolean, isRecommend: Boolean, needSendCreateMessage: Boolean)

    fun checkGarriMex()

    fun jumpContact()

    fun jumpGroupDetail(gid: String, imageUrl: String)

    fun jumpDraraLixLanding()

    /**
     * Only question is required; the initiator message id and answer default to null, so callers
     * can show the view with just a question.
     */
    fun showSwitchAnswerView(question: String, initiatorMessageId: String? = null, initiatorAnswer: String? = null)

    fun femaleReviewForRemind()

    fun femaleReviewSuccess()

    fun leaveFlash()

    fun jumpMainGroup()

    fun onTutorialReturn()

    /**
     * Forwards to the default body from IMatchedReportView, naming that supertype explicitly with
     * super<IMatchedReportView>; an implementer that overrides this again replaces the behaviour
     * unless it calls super itself.
     */
    override fun cancelMatch(showTip: Boolean, params: CancelMatchParams) {
        super<IMatchedReportView>.cancelMatch(showTip, params)
    }

    /**
     * Same explicit forwarding as cancelMatch, passing the error code, message and params through
     * unchanged.
     */
    override fun onCancelFailure(errorCode: Int, message: String, params: CancelMatchParams) {
        super<IMatchedReportView>.onCancelFailure(errorCode, message, params)
    }

    /**
     * Same explicit forwarding, keeping IMatchedReportView's parameter order of params first and
     * showTip second.
     */
    override fun onCancelSuccess(params: CancelMatchParams, showTip: Boolean) {
        super<IMatchedReportView>.onCancelSuccess(params, showTip)
    }

    fun jumpFriendPraiseDetail(commentId: String)

}
