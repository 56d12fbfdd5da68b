/*
 * Presenter for a chat-preview screen that reads profile, permission and match data from its
 * ChatPreviewInfoModel, decides whether chatting is allowed, and sends profile or post comments
 * through the application's trackManager. setDraftInfo supplies the draft key, push id, tag and
 * tag list, and saveDraft, clearDraft and sendQaPush then rely on them. It subscribes to
 * "edit_info" at construction and drops every subscription in cancelRequests. Location checks go
 * through a ProviderStateMonitor it owns. Event callbacks only switch the owner view between
 * loading, hidden-loading and content states.
 */
package app.home.presenter

import android.content.Context
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import app.provider.factory.ProviderStateMonitor
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.user.beans.OtherProfileBean
import com.zendator.galnoto.user.model.ChatPreviewInfoModel
import com.zendator.galnoto.message.utils.SessionMatchTimeoutUtils
import purchase.HomeView
import app.di.MessageFactory

class ChatPreviewPresenter(context: Context, baseView: PlayerView, iView: HomeView) : BaseMvpPresenter<ChatPreviewInfoModel, HomeView>(baseView,
                iView, ChatPreviewInfoModel()), EventListener {
    private val helper: ProviderStateMonitor

    //草稿key
    private var draftKey: String? = null
    /**
     * pushId stands in as the draft key when draftKey is null, and whether it is empty decides
     * which comment type sendQaPush builds.
     */
    private var pushId: String? = null
    private var pushTag: String? = null
    private var pushList: List<String>? = null

    init {
        helper = ProviderStateMonitor(context)
        EventBus.register(arrayOf("edit_info"), this)
    }

    override fun cancelRequests() {
        super.cancelRequests()
        EventBus.unregister(this)
    }

    override fun onResume2() {
        super.onResume2()
        // While resumed the presenter ignores "soul_test_update"; onPause4 subscribes again, so
        // that event only triggers showLoading while the screen is paused.
        EventBus.unregisterActions(arrayOf("soul_test_update"), this)
    }

    override fun onPause4() {
        super.onPause4()
        EventBus.register(arrayOf("soul_test_update"), this)
    }

    fun getBanComment2(): String? {
        return (model as ChatPreviewInfoModel).banComment
    }

    fun getProfileBean2(): OtherProfileBean? {
        return (model as ChatPreviewInfoModel).profileBean
    }

    fun isProfileCommentAllowed(): Boolean {
        return (model as ChatPreviewInfoModel).allowProfileComment
    }

    fun isFromFlash2(): Boolean {
        return (model as ChatPreviewInfoModel).isFromFlash
    }

    fun getCancelledStatus2(): Int? {
        return (model as ChatPreviewInfoModel).cancelledStatus
    }

    fun getHideMatchTime2(): Boolean {
        return (model as ChatPreviewInfoModel).hideMatchTime
    }

    fun getHideShare2(): Boolean {
        return (model as ChatPreviewInfoModel).hideShare
    }

    fun setDraftInfo(
        draftKey: String?,
        pushId: String?,
        pushTag: String?,
        pushList: List<String?>?
    ) {
        this.draftKey = draftKey
        this.pushId = pushId
        this.pushTag = pushTag
        this.pushList = pushList as List<String>?
    }

    fun saveDraft(cacheText: String) {
        // Drafts are keyed by draftKey, falling back to pushId; if both are null, saveDraft and
        // clearDraft do nothing.
        val key = if (draftKey != null) draftKey else pushId
        key?.let { (model as ChatPreviewInfoModel).cacheDraft(it, cacheText) }
    }

    fun clearDraft() {
        val key = if (draftKey != null) draftKey else pushId
        key?.let { (model as ChatPreviewInfoModel).removeDraft(it) }
    }

    /**
     * 获取对话id
     */
    fun getSid5(): String {
        return (model as ChatPreviewInfoModel).sid
    }

    /**
     * 获取对方用户id
     */
    fun getUid5(): String {
        return (model as ChatPreviewInfoModel).uid
    }

    /**
     * 是否可对话
     */
    fun canChat(): Boolean {
        // Checks run in order and stop at the first decisive one: comments must be allowed, the
        // sid must be non-empty, and a forever-friend match then wins at once; otherwise the
        // locally stored session for the sid must exist and have status 4.
        if (!isProfileCommentAllowed()) {
            return false
        }
        val sid = getSid5()
        //无对话id
        if (sid.isEmpty()) {
            return false
        }
        val info = (model as ChatPreviewInfoModel).matchTimeoutInfo

        //长约
        if (info.isForeverFriend) {
            return true
        }

        val session = GalnoToApplication.getUserSession().dataHelper.findContentBySid(sid)
                ?: return false
        val sessionBean = session.session
        if (sessionBean.status != 4) {
            return false
        }
        // Progress 3 allows chat outright; any other progress needs a probation stage that is
        // still in time, judged from progress and updateAt. Example: status 4 with progress 3
        // returns true without any time check.
        if (sessionBean.progress == 3) {
            return true
        }
        return SessionMatchTimeoutUtils.isProbationTime(
            sessionBean.progress
        ) && SessionMatchTimeoutUtils.inTime(sessionBean.progress,
                sessionBean.updateAt)
    }

    fun isForeverFriend3(): Boolean {
        return (model as ChatPreviewInfoModel).matchTimeoutInfo.isForeverFriend
    }

    fun isContentValid(messageTxt: String?): Boolean {
        return ChatHelper.isMatchExpired(messageTxt, true)
    }

    /**
     * 发送简介留言
     */
    fun sendQaPush(messageTxt: String) {
        //简介留言
        if (pushId == null || pushId!!.isEmpty()) {
            // With no pushId the message is a profile comment carrying draftKey as user name and
            // pushList as tags; otherwise the branch below builds a type-8 message carrying pushId
            // as image URL and pushTag as image title.
            val message = MessageFactory.UserInfoCommentBuilder(
                getSid5(), getUid5(),
                1,
                7,
                messageTxt
            )
            message.setUserName(draftKey)
            //发送简介留言tag列表
            message.setTags(pushList)
            //渠道推送
            message.setPushContext((model as ChatPreviewInfoModel).qaPushContext)
            // If the application has no trackManager, nothing is sent and no error is reported.
            GalnoToApplication.getInstance().trackManager?.sendMessage(message)
        } else {
            //推送动态留言
            val message = MessageFactory.UserInfoCommentBuilder(
                getSid5(), getUid5(),
                1,
                8,
                messageTxt
            )
            //pushId
            message.setImageUrl(pushId)
            //推送动态留言Tag
            message.setImageTitle(pushTag)
            //渠道推送
            message.setPushContext((model as ChatPreviewInfoModel).qaPushContext)
            GalnoToApplication.getInstance().trackManager?.sendMessage(message)
        }
    }

    fun getMatchAt(): Long {
        // Returns 0 when no profile bean is loaded.
        return (model as ChatPreviewInfoModel).profileBean?.matchAt ?: 0L
    }

    fun getPrivaTraBean5(): PrivaTraBean? {
        return (model as ChatPreviewInfoModel).privaTraBean
    }

    val isHelperReady: Boolean
        get() = helper.isGpsEnabled

    fun startHelper(context: Context?) {
        helper.openLocationSettings(context)
    }

    fun stopHelper(context: Context?) {
        try {
            // Any exception from stopping or starting monitoring is discarded, so callers get no
            // failure signal.
            helper.stopMonitoring(context)
        } catch (ignore: Exception) {
        }
    }


    /**
     * 启动监听器
     *
     * @param context  上下文
     * @param listener 监听器
     */
    fun startHelperListener(context: Context?, listener: ProviderStateMonitor.ProviderStateListener?) {
        try {
            helper.startMonitoring(context, listener)
        } catch (ignore: Exception) {
        }
    }

    fun subscribePaySuccess() {
        EventBus.register(arrayOf("pay_success"),
                this)
    }


    override fun eventReceive(action: String, eventData: EventData) {
        when (action) {
            "soul_test_update" -> {
                owner?.showLoading()
            }
            "pay_success" -> {
                owner?.hideLoading9()
                // Unregistering here makes the subscription from subscribePaySuccess last for one
                // event; it must be called again to wait for another payment.
                EventBus.unregisterActions(arrayOf("pay_success"),
                                this)
            }
            "edit_info" -> {
                owner?.showContent()
            }
        }
    }
}
