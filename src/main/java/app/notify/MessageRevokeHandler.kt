/*
 * Handles revocation notices for the session list in two steps, accepts and matches. accepts works
 * only while the weakly held presenter has a view whose onResume2() is false. It then skips empty,
 * stale and non-zero-code notices. For the rest it broadcasts the revoked message on the event bus
 * and tells the pager, unless the sender is a stranger. When the session is known, it also stores
 * a revoke tip in the database and records the revoked id. Last, it removes the matching pending
 * pair that MessageReceiveHandler may have added. matches reports the owner's agree-loading state,
 * or true for an empty session id.
 */
package app.notify

import app.di.AppState
import app.event.EventData
import app.event.bus.EventBus
import app.log.AppLog
import app.messagestore.RevokeTipStore
import app.di.MessageFactory
import app.text.LabeledText
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.MessageRevokeNotification
import com.zendator.galnoto.message.presenter.SessionPresenter
import com.zendator.galnoto.tools.ChatHelper
import java.lang.ref.WeakReference

/**
 * Session message revoke handler (LabeledText: accepts is its dispatch request, which every revoke
 * passes first, so the session list takes what an open chat takes too; matches its handling).
 */
class MessageRevokeHandler(sessionPresenter: SessionPresenter) : LabeledText<MessageRevokeNotification>() {

    /**
     * Weak reference; each method treats a cleared one as "not handled".
     */
    private val presenterRef: WeakReference<SessionPresenter> = WeakReference(sessionPresenter)

    override fun accepts(t: MessageRevokeNotification): Boolean {
        AppLog.debug("sim_revoke", "msg revoke session dispatch request ")
        presenterRef.get()?.let { presenter ->
            presenter.mvpView?.let { view ->
                if (!view.onResume2()) {
                    AppLog.debug("sim_revoke", "session fragment is not finish")
                    if (t.message.sessionId.isEmpty()) {
                        return true
                    }
                    // The window here is 150 s, and stale notices count as handled (true), unlike
                    // stale batches in MessageReceiveHandler; e.g. timestamp 200000 gives true for
                    // createTime 49999 and continues for 50000.
                    if (AppState.instance.timestamp == 0L || t.message.createTime < AppState.instance.timestamp - 30000 - 120000) {
                        return true
                    }
                    // A non-zero code returns before any event, tip or pending-list change.
                    if (t.code != 0) {
                        return false
                    }
                    // The event carries the presenter's HTTP tag and has the revoked message as
                    // its payload.
                    val eventData = EventData(presenterRef.get()!!.getHttpTag())
                    eventData.payload = t.message
                    EventBus.dispatchWithData("message_revoke", eventData)

                    if (t.message.fromId.isNotEmpty()) {
                        if (!GalnoToApplication.getUserSession().strangerSessionUidList.contains(t.message.fromId)) {
                            presenterRef.get()?.pager?.onMessageRevoked(t.message)
                        }

                        val sessionId = ChatHelper.getMessageSessionId(t.message)
                        // The session id from ChatHelper is mapped to the list's sid; null skips
                        // the tip and the revoked-id record.
                        val sid = GalnoToApplication.getUserSession().dataHelper.sessionListHolder.getSessionId(sessionId)
                        if (sid != null) {
                            // Original text is kept only for content type 0; other types pass
                            // null.
                            val tip = MessageFactory.newRevokeTip(
                                    sid, sessionId, t.message.fromId, 0, t.message.direct, if (t.message.contentType == 0) t.message.content else null, null)
                            // Time and id are copied after creation because newRevokeTip receives
                            // neither.
                            tip.createTime = t.message.createTime
                            tip.id = t.message.id

                            RevokeTipStore.getInstance().saveRevokeTip(GalnoToApplication.getInstance().database, sid, tip)

                            // A null message id is not added to the revoked set.
                            t.message.id?.let {
                                GalnoToApplication.getUserSession().dataHelper.revokedIds().add(it)
                            }

                            AppLog.info("sim_recalled", "session revoke ${t.message.id} from ${t.message.fromId}")
                        }
                    }

                    // The matching pending pair is removed, wherever it stands in the list.
                    if (!t.message.sessionId.isNullOrEmpty() && !t.message.fromId.isNullOrEmpty() && t.message.contentType == 6) {
                        // Same monitor MessageReceiveHandler holds when it adds pairs.
                        synchronized(GalnoToApplication.getUserSession().pendingList) {
                            if (!GalnoToApplication.getUserSession().pendingList.isEmpty() && GalnoToApplication.getUserSession().pendingList.size > 0) {
                                // Only the first matching pair is removed; an index of -1 leaves
                                // the list unchanged.
                                val index = GalnoToApplication.getUserSession().pendingList.indexOfFirst { t.message.sessionId == it.first && t.message.fromId == it.second }
                                if (index >= 0) {
                                    GalnoToApplication.getUserSession().pendingList.removeAt(index)
                                }
                            }
                        }
                    }
                    return false
                }
            }
        }
        return false
    }

    /**
     * Unlike accepts, this needs no view check: only the presenter reference and the owner's
     * loading state decide.
     */
    override fun matches(t: MessageRevokeNotification): Boolean {
        if (t.message.sessionId.isEmpty()) {
            return true
        }

        if (presenterRef.get() == null) {
            return false
        }

        AppLog.debugFormat("message_notification", "message revoke session handle:%b", presenterRef.get()!!.owner!!.isAgreeLoading())

        return presenterRef.get()!!.owner!!.isAgreeLoading()
    }
}
