package com.zendator.galnoto.message.handler.session

import androidx.annotation.WorkerThread
import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.design.DesignHandler
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.DeviceUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.user.MyCheckStatusApi
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageLink
import com.zendator.galnoto.im.beans.message.ShsMessageTheOne
import com.zendator.galnoto.im.beans.message.ShsMessageUnreadRoute
import com.zendator.galnoto.im.beans.message.pelrevo.ShsMessagePelreVoInvite
import com.zendator.galnoto.im.notification.MessageNotifyHelper
import com.zendator.galnoto.main.presenter.MainTabPresenter
import com.zendator.galnoto.user.beans.MyCheckStatusBean
import com.zendator.galnoto.user.beans.PraiseNotifyData
import com.zendator.galnoto.user.pelrevo.cache.PelreVoResultCache
import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
class MainSessionReceiveMessageHandlerImp(mainTabPresenter: MainTabPresenter) :
    DesignHandler<List<ShsMessage>>() {
    private val weakReference: WeakReference<MainTabPresenter> = WeakReference(mainTabPresenter)
    var designHandler: DesignHandler<List<ShsMessage>>? = null
    
    private val wRf: MainTabPresenter?
        get() = weakReference.get()
    
    @WorkerThread
    override fun dispatchRequest(t: List<ShsMessage>): Boolean {
        Logger.d(
            "sim_receive",
            "msg %d size receive session dispatch request ",
            t.size
        )
        // Only the first message is checked. An empty list, or a first message with no sessionId,
        // returns true before any other work.
        if (t.isEmpty() || t[0].sessionId.isEmpty()) {
            return true
        }
        // The presenter is held weakly. Once it has been collected, or its view is missing or
        // finished, the batch is not handled here.
        val presenter = wRf ?: return false
        val baseView = presenter.baseView
        if (baseView == null || baseView.isFinish()) {
            return false
        }
        Logger.d("sim_receive", "session fragment is not finish")
        // checkMessage runs before delegation, so its profile, event and cache side effects happen
        // even when designHandler is set.
        checkMessage(t)
        // A set designHandler decides the result. The 30-second cutoff and the unread notification
        // below are then skipped.
        if (designHandler != null) {
            return designHandler!!.dispatchRequest(t)
        }
        //drop 应用启动30s前的消息
        if (t[0].createTime < GalnoToApplication.getAppRunCache().appStartTime - 30000) {
            // Example: with appStartTime 100000 the cutoff is 70000. createTime 69999 returns
            // false, and 70000 goes on.
            return false
        }
        //scene不是3/1/4，且不是陌生人会话时，通知主界面刷新未读
        if (t[0].scene != 3
            && t[0].scene != 1
            && t[0].scene != 4
            && t[0].fromId.isNotEmpty()
            && !GalnoToApplication.getAppRunCache()
                .strangerSessionUidList
                .contains(t[0].fromId)) {
            // Only t[0] can post an unread route; later messages in the batch never do.
            if (MessageNotifyHelper.isNeedMessageNotify(t[0])) {
                // The presenter is read again. Every step tolerates null, so a collected presenter
                // or a missing handler means nothing is sent.
                val message = wRf?.handler?.obtainMessage(1)
                message?.obj = ShsMessageUnreadRoute.from(t[0])
                message?.sendToTarget()
            }
        }
        return false
    }
    
    @WorkerThread
    override fun handleRequest(t: List<ShsMessage>): Boolean {
        Logger.d(
            "sim_receive",
            "${t.getOrNull(0)?.scene} msg ${t.getOrNull(0)?.fromId} size receive session handle request "
        )
        // Unlike dispatchRequest, delegation comes before the empty check, so designHandler also
        // receives empty lists.
        if (designHandler != null) {
            return designHandler!!.handleRequest(t)
        }
        if (t.isEmpty() || t[0].sessionId.isEmpty()) {
            return true
        }
        if (t[0].createTime < GalnoToApplication.getAppRunCache()
                .appStartTime - 30000
        ) { //drop 应用启动30s前的消息
            // Here old messages return true, while dispatchRequest returns false for the same
            // cutoff.
            return true
        }
        // Only collection of the presenter is checked here; the view's finished state is not.
        if (wRf == null) {
            return false
        }
        // Scene 4 needs a non-empty fromId before notifying, while scene 3 does not.
        if (t[0].scene == 4) {
            if (t[0].fromId.isNotEmpty()
                && MessageNotifyHelper.isNeedMessageNotify(t[0])
            ) {
                val message = wRf?.handler?.obtainMessage(1)
                message?.obj = ShsMessageUnreadRoute.from(t[0])
                message?.sendToTarget()
            }
        } else if (t[0].scene == 3) {
            if (MessageNotifyHelper.isNeedMessageNotify(t[0])) {
                // Scene 3 sends a String key with what 2, not the ShsMessageUnreadRoute used with
                // what 1.
                val message = wRf?.handler?.obtainMessage(2)
                //routingKey为空时使用fromId
                message?.obj = t[0].routingKey().let { if (it.isEmpty()) t[0].fromId else it }
                message?.sendToTarget()
            }
        }
        return false
    }
    
    
    /**
     * 检查夸一夸、认证状态、the one、恋爱测试解锁等消息
     */
    private fun checkMessage(shsMessageList: List<ShsMessage>) {
        // Unlike the unread handling, every message in the batch is examined. Ones without a
        // sessionId or fromId are skipped.
        for (shsMessage in shsMessageList) {
            if (shsMessage.sessionId.isEmpty()) {
                continue
            }
            if (shsMessage.fromId.isEmpty()) {
                continue
            }
            // The when acts as an if-chain on contentType; other types are ignored.
            when {
                shsMessage.contentType == 11 -> {
                    // Messages of the wrong type, or sent by the current user, are skipped.
                    if (shsMessage !is ShsMessageTheOne
                        || shsMessage.fromId.isEmpty()
                        || shsMessage.fromId == GalnoToApplication.getGalnoToData().userId
                    ) {
                        continue
                    }
                    // Only "accept" and "quit" go on. "quit" can only reach the ready-uid branch
                    // below.
                    if ("accept" != shsMessage.action && "quit" != shsMessage.action) {
                        continue
                    }
                    val theOneCheckUid = GalnoToApplication.getAppRunCache().theOneCheckUid
                    if (!theOneCheckUid.isNullOrEmpty()
                        && "" == GalnoToApplication.getAppRunCache().theOneCheckReadyUid
                    ) { //已有待检查的uid且尚无就绪uid时，记录就绪uid并结束检查
                        GalnoToApplication.getAppRunCache()
                            .theOneCheckReadyUid = shsMessage.fromId
                        // break ends the whole loop, so the rest of the batch, including praise,
                        // verification and love-test messages, is not examined.
                        break
                    }
                    if ("accept" == shsMessage.action) {
                        Logger.i(
                            "theone_message", "receive %s the one accept message",
                            shsMessage.fromId
                        )
                        // The check uid is recorded before the status test, so it is stored even
                        // when checkTheOne is not called.
                        GalnoToApplication.getAppRunCache()
                            .setTheOneCheckUid(shsMessage.fromId, true)
                        // checkTheOne is called only when theOneStatus is 0 or 1.
                        if (AccountRuntimeServices.myProfileStore.get().theOneStatus == 0
                            || AccountRuntimeServices.myProfileStore.get().theOneStatus == 1
                        ) {
                            wRf?.checkTheOne()
                        }
                    }
                }
                shsMessage.contentType == 9 -> {
                    if (shsMessage is ShsMessageLink) {
                        // Only messages with direct == 1 are handled.
                        if (shsMessage.direct == 1) {
                            if (shsMessage.action == "praise") {
                                //夸一夸
                                val data = GalnoToEventData("")
                                // Example: text "Amy夸了夸你" gives the name "Amy".
                                val name =
                                    shsMessage.text.substring(0, shsMessage.text.indexOf("夸了夸你"))
                                // A null url becomes an empty string.
                                data.entity = PraiseNotifyData(shsMessage.url ?: "", name)
                                OneToMoreEventServices.postEvent(
                                    "friend_praise_received",
                                    data
                                )
                            } else if (shsMessage.action == "eduVeri" || shsMessage.action == "jobVeri") {
                                //学历认证和工作认证
                                val referer = weakReference.get()?.handler?.getWRef()?.httpTag
                                    ?: DeviceUtils.httpReferer(this@MainSessionReceiveMessageHandlerImp)
                                // The referer comes from the presenter's handler. It falls back to
                                // DeviceUtils when the presenter or handler is gone.
                                MyCheckStatusApi(referer)
                                    .requestPostJson(object :
                                        HttpListener<MyCheckStatusBean> {
                                        override fun requestSuccess(result: MyCheckStatusBean?) {
                                            // A null result or user leaves the stored profile
                                            // unchanged.
                                            val user = result?.user ?: return
                                            AccountRuntimeServices.myProfileStore.get().user.eduVeriStatus =
                                                user.eduVeriStatus
                                            AccountRuntimeServices.myProfileStore.get().user.jobVeriStatus =
                                                user.jobVeriStatus
                                            AccountRuntimeServices.myProfileStore.get().user.eduVeriType =
                                                user.eduVeriType
                                            AccountRuntimeServices.myProfileStore.get().user.jobVeriType =
                                                user.jobVeriType
                                            AccountRuntimeServices.myProfileStore.get().user.eduDegree =
                                                user.eduDegree
                                            AccountRuntimeServices.myProfileStore.get().user.eduFormat =
                                                user.eduFormat
                                        }
                                        
                                        // On failure the profile keeps its previous verification
                                        // fields.
                                        override fun requestFailed(code: Int, msg: String) {}
                                    })
                            }
                        }
                    }
                }
                shsMessage.contentType == 20 -> {
                    if (shsMessage is ShsMessagePelreVoInvite) {
                        if (shsMessage.direct == 1) {
                            if (shsMessage.action == "unlock") {
                                if (shsMessage.fromId.isNotEmpty()
                                    && shsMessage.fromId !=
                                    GalnoToApplication.getGalnoToData().userId
                                ) {
                                    Logger.i(
                                        "message_send",
                                        "receive love test unlock message globally, fromId: %s",
                                        shsMessage.fromId
                                    )
                                    // Drops the cached result for the sender. The user's own
                                    // unlock messages never clear it.
                                    PelreVoResultCache.remove(shsMessage.fromId)
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        }
        
    }
}
