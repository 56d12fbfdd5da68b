/*
 * Reacts on a worker thread to a batch of incoming messages for the session list, judging the
 * batch mostly by its first message. dispatchRequest checks that the presenter's view is alive and
 * the batch is recent. It reports the batch to the pager unless the sender is a stranger or the
 * scene is 1, then walks every message to record face inviter pairs or post handler messages 29
 * and 30. handleRequest repeats the emptiness and time checks, posts handler messages 46 or 48 for
 * scenes 4 and 3, and otherwise may vibrate, throttled through vibrateLock and vibrateTime.
 */
package com.zendator.galnoto.message.handler.session

import app.crypto.HashUtil as Md5Util

import androidx.annotation.WorkerThread
import androidx.core.util.Pair

import com.zendator.library.design.DesignHandler
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.SimStatus
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageSoul
import com.zendator.galnoto.im.beans.message.ShsMessageStoryTag
import com.zendator.galnoto.im.beans.message.ShsMessageUnreadRoute
import com.zendator.galnoto.im.notification.MessageNotifyHelper
import com.zendator.galnoto.message.presenter.SessionPresenter

import java.lang.ref.WeakReference

class SessionReceiveMessageHandlerImp(sessionPresenter: SessionPresenter) :
    DesignHandler<List<ShsMessage>>() {

    private val weakReference: WeakReference<SessionPresenter>
    /**
     * Guards vibrateTime so two concurrent worker-thread calls cannot both pass the 500 ms check.
     */
    private val vibrateLock = Any()
    /**
     * Wall-clock millis of the last granted vibration; starting at 0 lets the first qualifying
     * message vibrate.
     */
    private var vibrateTime: Long = 0

    init {
        weakReference = WeakReference(sessionPresenter)
    }

    @WorkerThread
    override fun dispatchRequest(t: List<ShsMessage>): Boolean {
        Logger.d("sim_receive", "msg %d size receive session dispatch request ", t.size)
        // The presenter is only weakly held, so a collected presenter or a finished view ends
        // dispatch with false.
        val baseView = weakReference.get()?.baseView
        if (baseView == null || baseView.isFinish()) return false
        Logger.d("sim_receive", "session fragment is not finish")
        // An empty batch, or a first message without a session id, answers true before any time
        // check.
        if (t.isEmpty() || t[0].sessionId.isEmpty()) return true
        // Nothing is accepted before the first session list update, nor anything more than 30
        // seconds older than it: with sessionListUpdate 100000, a createTime of 60000 is below
        // 70000 and returns false.
        if (SimStatus.sessionListUpdate == 0L || t[0].createTime < SimStatus.sessionListUpdate - 30000) return false
        if (t[0].fromId.isNotEmpty()) {
            // Scene 4 stops here with false, before the pager or the per-message loop sees the
            // batch.
            if (t[0].scene == 4) {
                return false
            } else if (t[0].scene != 1 && !GalnoToApplication.getAppRunCache().strangerSessionUidList
                    .contains(t[0].fromId)
            ) {
                // Passes the whole batch size but only the first message as its representative.
                weakReference.get()?.pager?.onMessageAdded(
                    t.size,
                    t[0],
                    false
                )
            }
            // Scene 3 is still reported to the pager above but skips the per-message loop.
            if (t[0].scene == 3) {
                return false
            }
        }
        // Each message is checked for its own session and sender ids, since the early checks
        // looked only at the first one.
        for (message in t) {
            if (message.sessionId.isNotEmpty() && message.fromId.isNotEmpty()) {
                if (message.contentType == 6) {
                    // Locks on the shared list itself, the same object the revoke handler locks
                    // before removing an entry.
                    synchronized(GalnoToApplication.getAppRunCache().faceInviterUidList) {
                        // Adds the inviter to the list unless the same session/sender pair is already there
                        if (GalnoToApplication.getAppRunCache().faceInviterUidList.isNotEmpty()) {
                            for (i in GalnoToApplication.getAppRunCache().faceInviterUidList.indices) {
                                if (message.sessionId == GalnoToApplication.getAppRunCache().faceInviterUidList[i].first && message.fromId == GalnoToApplication.getAppRunCache().faceInviterUidList[i].second) break
                                if (i == GalnoToApplication.getAppRunCache().faceInviterUidList.size - 1) GalnoToApplication.getAppRunCache().faceInviterUidList.add(
                                    Pair(
                                        message.sessionId,
                                        message.fromId
                                    )
                                )
                            }
                        } else GalnoToApplication.getAppRunCache().faceInviterUidList.add(
                            Pair(
                                message.sessionId,
                                message.fromId
                            )
                        )
                    }
                } else if (message.contentType == 10) {
                    if (message is ShsMessageStoryTag) {
                        if ("create" == message.action) {
                            // Handler message 29 carries the md5 result of the sender id rather
                            // than the raw id; if the presenter or its handler is gone, nothing is
                            // sent.
                            weakReference.get()?.getHandler()?.obtainMessage(29)?.apply {
                                obj = Md5Util.md5(message.fromId)
                                sendToTarget()
                            }
                        }
                    }
                } else if (message.contentType == 12) {
                    if (message is ShsMessageSoul) {
                        if ("create" == message.action) {
                            // Handler message 30 carries the raw sender id.
                            weakReference.get()?.getHandler()?.obtainMessage(30)?.apply {
                                obj = message.fromId
                                sendToTarget()
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    @WorkerThread
    override fun handleRequest(t: List<ShsMessage>): Boolean {
        if (t.isEmpty() || t[0].sessionId.isEmpty()) {
            return true
        }
        // Same 30-second window as dispatchRequest, checked again here.
        if (SimStatus.sessionListUpdate == 0L || t[0].createTime < SimStatus.sessionListUpdate - 30000) {
            return false
        }
        if (weakReference.get() == null) return false
        Logger.d(
            "message_notification",
            "message receive session handle:%b",
            weakReference.get()!!.iView.isAgreeLoading()
        )
        if (t[0].scene == 4) {
            if (t[0].fromId.isNotEmpty()) {
                // Only messages MessageNotifyHelper accepts produce handler message 46, carrying
                // an unread route built from the first message; scene 4 returns false either way.
                if (MessageNotifyHelper.isNeedMessageNotify(t[0])) {
                    weakReference.get()?.getHandler()?.obtainMessage(46)
                        ?.apply {
                            obj = ShsMessageUnreadRoute.from(t[0])
                            sendToTarget()
                        }
                }
            }
            return false
        } else if (t[0].scene == 3) {
            if (MessageNotifyHelper.isNeedMessageNotify(t[0])) {
                weakReference.get()?.getHandler()?.obtainMessage(48)
                    ?.apply {
                        // Message 48 carries the routing key, falling back to the sender id when
                        // the key is empty.
                        val routingKey = t[0].routingKey()
                        obj =
                            if (routingKey.isEmpty()) t[0].fromId else routingKey
                        sendToTarget()
                    }
            }
            // For scene 3 the result is isAgreeLoading(), whether or not a notification was
            // posted.
            return weakReference.get()!!.iView.isAgreeLoading()
        } else {
            var vibrate = false
            // Vibration is only considered while isAgreeLoading() is true; otherwise the request
            // returns false.
            if (weakReference.get()!!.iView.isAgreeLoading()) {
                // Vibration needs the setting enabled, no ban, direct value 1 on the first
                // message, and the pager already knowing that message's server session id.
                if (GalnoToApplication.getGalnoToData().isEnableVibrate() && !GalnoToApplication.getGalnoToData().isBanEnableVibrate && t[0].direct == 1 && weakReference.get()!!.pager.isSessionExists(
                        t[0].serverSid
                    )
                ) {
                    synchronized(vibrateLock) {
                        // With a vibration granted at 1000 ms, a message at 1300 ms is refused
                        // (300 < 500), while one at 1500 ms vibrates and moves vibrateTime to
                        // 1500.
                        if (System.currentTimeMillis() - vibrateTime >= 500) {
                            vibrateTime = System.currentTimeMillis()
                            vibrate = true
                        }
                    }
                }
                // The vibration call runs outside the lock, so only the timestamp check and update
                // are serialized.
                if (vibrate) GalnoToApplication.getInstance().settings.vibrate()
            } else {
                return false
            }
            // Returns true while isAgreeLoading() holds, whether or not the device vibrated.
            return true
        }
    }
}
