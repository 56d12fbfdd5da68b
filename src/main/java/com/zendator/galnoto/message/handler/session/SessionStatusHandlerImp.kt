/*
 * Tracks status changes of messages for the session list; handleRequest always returns false, and
 * the work happens in dispatchRequest. For outgoing messages with a recipient, video messages are
 * added to the session cache manager at status 10 and removed at status 11 or 12. Then, unless the
 * scene is 1 or the recipient is a stranger, the pager is told of an added message or a status
 * change.
 */
package com.zendator.galnoto.message.handler.session

import androidx.annotation.WorkerThread

import com.zendator.library.design.DesignHandler
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.SimStatus
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageVideo
import com.zendator.galnoto.message.presenter.SessionPresenter

import java.lang.ref.WeakReference

class SessionStatusHandlerImp(sessionPresenter: SessionPresenter): DesignHandler<ShsMessage>() {

    private val weakReference: WeakReference<SessionPresenter>

    init {
        weakReference = WeakReference(sessionPresenter)
    }

    @WorkerThread
    override fun handleRequest(t: ShsMessage): Boolean {
        return false
    }

    @WorkerThread
    override fun dispatchRequest(t: ShsMessage): Boolean {
        Logger.d("sim_status", "msg %s status %d session dispatch request", t.id, t.status)
        // A message more than 30 seconds older than the last list update answers true, and this
        // runs before the session id check; with sessionListUpdate 0 the cutoff is -30000, so
        // ordinary positive createTime values pass.
        if (SimStatus.sessionListUpdate - 30000 > t.createTime) return true
        if (t.sessionId.isEmpty()) return false
        val baseView = weakReference.get()?.baseView
        if (baseView == null || baseView.isFinish()) return false
        // Only direct value 0 with a non-empty recipient id goes further; every other message ends
        // with false untouched.
        if (t.direct == 0 && t.toId.isNotEmpty()) {
            if (t.contentType == 13) {
                if (t is ShsMessageVideo) {
                    if (t.status == 10) {
                        // The cache is reached through the current session; with no session or
                        // cache manager the add or remove is skipped silently.
                        GalnoToApplication.getAppComponents().getSession()?.cacheManager?.addVideo(
                            t
                        )
                    } else if (t.status == 12 || t.status == 11) {
                        GalnoToApplication.getAppComponents().getSession()?.cacheManager?.removeVideo(
                            t
                        )
                    }
                }
            }
            if (t.scene != 1 && !GalnoToApplication.getAppRunCache().strangerSessionUidList
                    .contains(t.toId)
            ) {
                // Status 10 reports the message with a count of 1. Outside groups it also posts the
                // target uid. Other statuses only update the status.
                if (t.status == 10) {
                    if (!t.isGroup) {
                        weakReference.get()?.postTargetUid(t.toId)
                    }
                    weakReference.get()?.pager?.onMessageAdded(1, t, false)
                } else {
                    weakReference.get()?.pager?.onMessageStatusChanged(t, false)
                }
            }
        }
        return false
    }

}
