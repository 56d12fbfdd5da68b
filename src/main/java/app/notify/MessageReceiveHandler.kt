/*
 * Filters incoming message batches for the session list in two steps, accepts and matches. The
 * presenter is reached only through a weak reference. accepts works only when that presenter has a
 * view whose onResume2() is false. It drops stale batches, posts an update for the first message,
 * and scans every message to record pending pairs and post story-tag or soul events. matches
 * applies the same empty and staleness checks. It then routes scene 4 and scene 3 messages to the
 * presenter's handler, and vibrates at most once per 500 ms while the owner is agree-loading. Both
 * methods share the user session's pendingList with MessageRevokeHandler, which removes pairs
 * under the same monitor.
 */
package app.notify

import android.os.Message
import app.crypto.HashUtil
import app.di.AppState
import app.log.AppLog
import app.notify2.SessionMuteCache
import app.text.LabeledText
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageSoul
import com.zendator.galnoto.im.beans.message.ShsMessageStoryTag
import com.zendator.galnoto.im.beans.message.ShsMessageUnreadRoute
import com.zendator.galnoto.message.presenter.SessionPresenter
import java.lang.ref.WeakReference

/**
 * Message receive handler (LabeledText: accepts is its dispatch request, which every batch passes
 * first, so the session list takes what an open chat takes too; matches its handling).
 */
class MessageReceiveHandler(sessionPresenter: SessionPresenter) : LabeledText<List<ShsMessage>>() {

    /**
     * Weak so the handler never keeps the session screen alive; each use re-reads it and treats
     * null as "not handled".
     */
    private val presenterRef: WeakReference<SessionPresenter> = WeakReference(sessionPresenter)
    /**
     * Guards only lastNotifyTime, so two concurrent matches calls cannot both pass the 500 ms
     * check.
     */
    private val lock: Any = Any()
    /**
     * Time of the last vibration; starting at 0 lets the first qualifying call vibrate at once.
     */
    private var lastNotifyTime: Long = 0L

    override fun accepts(t: List<ShsMessage>): Boolean {
        AppLog.debugFormat("sim_receive", "msg %d size receive session dispatch request ", t.size)
        presenterRef.get()?.let { presenter ->
            presenter.mvpView?.let { view ->
                if (!view.onResume2()) {
                    AppLog.debug("sim_receive", "session fragment is not finish")
                    // These early checks look only at t[0]; the other messages are looked at only
                    // in the loop below.
                    if (t.isEmpty() || t[0].sessionId.isEmpty()) {
                        return true
                    }
                    // Batches are stale if older than 30 s before the app timestamp, or if that
                    // timestamp is unset; e.g. timestamp 100000 rejects createTime 69999 but keeps
                    // 70000.
                    if (AppState.instance.timestamp == 0L || t[0].createTime < AppState.instance.timestamp - 30000) {
                        return false
                    }

                    // A first message with an empty sender skips the scene checks and goes
                    // straight to the loop.
                    if (t[0].fromId.isNotEmpty()) {
                        if (t[0].scene == 4) {
                            return false
                        }
                        if (t[0].scene != 1) {
                            // Senders in the stranger session list get no update post, but still
                            // reach the scene 3 check and the loop.
                            if (!GalnoToApplication.getUserSession().strangerSessionUidList.contains(t[0].fromId)) {
                                presenter.postMessageUpdate(t.size, t[0])
                            }
                            if (t[0].scene == 3) {
                                return false
                            }
                        }
                    }

                    // Messages missing a session id or sender are skipped, as are content types
                    // other than 6, 10 and 12.
                    for (o in t) {
                        if (o.sessionId.isNotEmpty() && o.fromId.isNotEmpty()) {
                            if (o.contentType == 6) {
                                // pendingList is shared with MessageRevokeHandler, which removes
                                // pairs under this same monitor.
                                synchronized(GalnoToApplication.getUserSession().pendingList) {
                                    if (GalnoToApplication.getUserSession().pendingList.isEmpty()) {
                                        GalnoToApplication.getUserSession().pendingList.add(
                                                Pair(o.sessionId, o.fromId))
                                    } else {
                                        // Adds the pair only if no entry matches; e.g. list
                                        // [(a,x)] with (b,y) reaches i = 0 = size-1 and appends,
                                        // while (a,x) breaks at i = 0 with no add.
                                        for (i in GalnoToApplication.getUserSession().pendingList.indices) {
                                            if (o.sessionId == GalnoToApplication.getUserSession().pendingList[i].first
                                                    && o.fromId == GalnoToApplication.getUserSession().pendingList[i].second) {
                                                break
                                            }
                                            if (i == GalnoToApplication.getUserSession().pendingList.size - 1) {
                                                GalnoToApplication.getUserSession().pendingList.add(
                                                        Pair(o.sessionId, o.fromId))
                                                break
                                            }
                                        }
                                    }
                                }
                                continue
                            }

                            if (o.contentType == 10) {
                                if (o is ShsMessageStoryTag) {
                                    if ("create" == o.action) {
                                        // getHandler() may give null, in which case nothing is
                                        // posted.
                                        val msg: Message? = presenter.getHandler()?.obtainMessage(29)
                                        // obj is the MD5 of the sender id, whereas code 30 below
                                        // sends the raw id.
                                        msg?.obj = HashUtil.md5(o.fromId)
                                        msg?.sendToTarget()
                                    }
                                }
                                continue
                            }

                            if (o.contentType == 12) {
                                if (o is ShsMessageSoul) {
                                    if ("create" == o.action) {
                                        val msg: Message? = presenter.getHandler()?.obtainMessage(30)
                                        msg?.obj = o.fromId
                                        msg?.sendToTarget()
                                    }
                                }
                                continue
                            }
                        }
                    }
                    // After the loop, accepts returns false; it returns true only for an empty
                    // batch or an empty first session id.
                    return false
                }
            }
        }
        // Reached when the presenter or its view is gone, or onResume2() is true.
        return false
    }

    override fun matches(t: List<ShsMessage>): Boolean {
        // Same early rules as accepts: an empty batch or an empty session id counts as
        // handled.
        if (t.isEmpty() || t[0].sessionId.isEmpty()) {
            return true
        }
        // Same 30 s staleness window as in accepts, checked again because matches does not rely on
        // accepts having run.
        if (AppState.instance.timestamp == 0L || t[0].createTime < AppState.instance.timestamp - 30000) {
            return false
        }

        if (presenterRef.get() == null) {
            return false
        }

        AppLog.debugFormat("message_notification", "message receive session handle:%b", presenterRef.get()!!.owner!!.isAgreeLoading())

        if (t[0].scene == 4) {
            // Code 46 is posted only when the first message has a sender and SessionMuteCache
            // allows notifying; scene 4 never counts as handled.
            if (t[0].fromId.isNotEmpty() && SessionMuteCache.shouldNotify(t[0])) {
                val msg: Message? = presenterRef.get()?.getHandler()?.obtainMessage(46)
                msg?.obj = ShsMessageUnreadRoute.from(t[0])
                msg?.sendToTarget()
            }
            return false
        }

        if (t[0].scene == 3) {
            if (SessionMuteCache.shouldNotify(t[0])) {
                val msg: Message? = presenterRef.get()?.getHandler()?.obtainMessage(48)
                val routingKey = t[0].routingKey()
                // obj is the routing key, or the sender id when the key is empty.
                msg?.obj = if (routingKey.isEmpty()) t[0].fromId else routingKey
                msg?.sendToTarget()
            }

            // For scene 3 the result follows the owner's loading state, but no vibration is
            // attempted.
            return presenterRef.get()!!.owner!!.isAgreeLoading()
        }

        // Returns true whenever the owner is loading. The phone vibrates at most once per 500 ms,
        // and only when vibration is on, in the foreground, direct == 1 and the session exists.
        // Calls at 0, 300 and 600 ms vibrate at 0 and 600.
        if (presenterRef.get()!!.owner!!.isAgreeLoading()) {
            // 500ms 内只触发一次
            var update = false
            if (GalnoToApplication.getSessionManager().isVibrateEnabled() && !GalnoToApplication.getInstance().isInBackground() && t[0].direct == 1) {
                // The serverSid must already be a session the pager knows, or the call is silent.
                if (presenterRef.get()!!.pager.isSessionExists(t[0].serverSid)) {
                    synchronized(lock) {
                        if (System.currentTimeMillis() - lastNotifyTime >= 500) {
                            lastNotifyTime = System.currentTimeMillis()
                            update = true
                        }
                    }
                }
            }

            if (update) {
                // Vibrates outside the lock so it does not hold up other callers.
                GalnoToApplication.getInstance().settings.vibrate()
            }
            return true
        }

        // Owner not loading, and scene neither 3 nor 4: the batch is not handled.
        return false
    }
}
