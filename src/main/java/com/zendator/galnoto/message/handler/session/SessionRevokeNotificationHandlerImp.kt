/*
 * Handles a message revoke notification for the session list. dispatchRequest checks that the
 * presenter's view is alive and that the message falls inside a wider time window. For code 0 it
 * posts a message_revoke event tagged with the presenter's httpTag and tells the pager, unless the
 * sender is a stranger. When the target session is known, it stores a revoke tip in the database
 * and adds the id to the revoked ids. It also removes a matching face inviter pair from the head
 * of the shared list. handleRequest only checks the session id and presenter.
 */
package com.zendator.galnoto.message.handler.session

import androidx.core.util.Pair

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.design.DesignHandler
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.db.provider.ShsMessageRevokeProvider
import com.zendator.galnoto.im.ShsMessageBuildFactory
import com.zendator.galnoto.im.SimStatus
import com.zendator.galnoto.im.beans.MessageRevokeNotification
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.presenter.SessionPresenter
import com.zendator.galnoto.tools.MessageUtils

import java.lang.ref.WeakReference

class SessionRevokeNotificationHandlerImp(sessionPresenter: SessionPresenter) :
    DesignHandler<MessageRevokeNotification>() {

    private val weakReference: WeakReference<SessionPresenter>

    init {
        weakReference = WeakReference(sessionPresenter)
    }

    override fun dispatchRequest(t: MessageRevokeNotification): Boolean {
        Logger.d("sim_revoke", "msg revoke session dispatch request ")
        val baseView = weakReference.get()?.baseView
        if (baseView == null || baseView.isFinish()) return false
        Logger.d("sim_revoke", "session fragment is not finish")
        // The window reaches 150 seconds further back than the receive handler's: with
        // sessionListUpdate 200000 the cutoff is 50000, so a createTime of 40000 is rejected.
        // Unlike the receive handler, an empty session id, no list update yet or a stale message
        // answers true.
        if (t.message.sessionId.isEmpty() || SimStatus.sessionListUpdate == 0L || t.message.createTime < SimStatus.sessionListUpdate - 30000 - 120000L) return true
        // Any non-zero code returns false before the event is posted or anything is stored.
        if (t.code != 0) return false
        OneToMoreEventServices.postEvent(
            "message_revoke",
            GalnoToEventData(weakReference.get()!!.httpTag).apply {
                entity = t.message
            })
        if (t.message.fromId.isNotEmpty()) {
            if (!GalnoToApplication.getAppRunCache().strangerSessionUidList
                    .contains(t.message.fromId)
            ) {
                weakReference.get()?.pager?.onMessageRevoked(t.message)
            }
            // The tip is filed under the chat session resolved from the message; if the session
            // list holder has no id for it, no tip is stored and no id is recorded.
            val targetSessionId = MessageUtils.getTargetChatSessionId(t.message)
            GalnoToApplication.getUserSession().dataHelper.sessionListHolder.getSessionId(targetSessionId)
                ?.let {
                    // The tip keeps the original text only for contentType 0 and takes over the
                    // revoked message's createTime and id.
                    val shsMessageRevokeTip =
                        ShsMessageBuildFactory.buildRevokeTipMsg(
                            it,
                            targetSessionId,
                            t.message.fromId,
                            0,
                            t.message.direct,
                            if (t.message.contentType == 0) t.message.content else null,
                            null
                        ).apply {
                            createTime = t.message.createTime
                            id = t.message.id
                        }
                    ShsMessageRevokeProvider.getShsMessageRevokeProvider
                        .insert(GalnoToApplication.getInstance().database, it, shsMessageRevokeTip)
                    // A null id adds nothing to the revoked ids.
                    t.message.id?.let { it1 ->
                        GalnoToApplication.getUserSession().dataHelper.revokedIds()
                            .add(it1)
                    }
                    Logger.i(
                        "sim_recalled",
                        "session revoke ${t.message.id} from ${t.message.fromId}"
                    )
                }
        }
        // Only the first list entry is compared, so a matching pair deeper in the list stays where
        // it is.
        if (t.message.sessionId.isNotEmpty() && t.message.fromId.isNotEmpty() && t.message.contentType == 6) {
            synchronized(GalnoToApplication.getAppRunCache().faceInviterUidList) {
                if (GalnoToApplication.getAppRunCache().faceInviterUidList.isNotEmpty() && GalnoToApplication.getAppRunCache().faceInviterUidList.size > 0 && t.message.sessionId == GalnoToApplication.getAppRunCache().faceInviterUidList[0].first && t.message.fromId == GalnoToApplication.getAppRunCache().faceInviterUidList[0].second) GalnoToApplication.getAppRunCache().faceInviterUidList.removeAt(
                    0
                )
            }
        }
        return false
    }

    override fun handleRequest(t: MessageRevokeNotification): Boolean {
        // An empty session id answers true before the presenter is even looked at.
        if (t.message.sessionId.isEmpty()) {
            return true
        }
        if (weakReference.get() == null) return false
        Logger.d(
            "message_notification",
            "message revoke session handle:%b",
            weakReference.get()!!.iView.isAgreeLoading()
        )
        // Unlike dispatchRequest, there is no time window here; the result follows isAgreeLoading()
        // alone.
        return weakReference.get()!!.iView.isAgreeLoading()
    }

}
