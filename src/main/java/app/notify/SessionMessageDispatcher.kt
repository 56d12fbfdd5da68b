/*
 * Decides for each incoming session message whether it counts as already handled, and forwards
 * fresh messages to the session presenter's pager and to a video tracker. The presenter is held
 * only through a weak reference, so every use reads it again and quietly does nothing once it has
 * been collected. When the feature flag check passes, a gate first requires a live presenter, a
 * non-empty sessionId, a view whose onResume2() is false and a loaded session model. It may also
 * request a refresh. After the gate, messages past the age cutoff return true, and every other
 * message returns false even after it has been forwarded.
 */
package app.notify

import app.chat2.SessionShsMessageHandleAdapter
import app.di.AppComponents
import app.di.AppState
import app.log.AppLog
import app.message.VideoMessageTracker
import app.player.PlayerView
import app.text.LabeledText
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageVideo
import com.zendator.galnoto.message.model.SessionModel
import com.zendator.galnoto.message.presenter.SessionPresenter
import java.lang.ref.WeakReference

class SessionMessageDispatcher(sessionPresenter: SessionPresenter) :
    LabeledText<ShsMessage>() {
    /**
     * Weak so that this dispatcher does not keep the presenter or its view alive. Each get() below
     * may return null independently of the earlier ones.
     */
    private val presenterRef: WeakReference<SessionPresenter> = WeakReference(sessionPresenter)
    override fun matches(t: ShsMessage): Boolean {
        AppLog.debugFormat("sim_status", "msg %s status %d session dispatch request", t.id, t.status)
        val sessionManager = GalnoToApplication.getAppComponents().featureFlags
        // The gate runs only when the flag holder is non-null and reports true. Otherwise control
        // goes straight to the age check.
        if (sessionManager != null && sessionManager.isAnyPelnoVelFeature()) {
            val sessionPresenter: SessionPresenter? = presenterRef.get()
            if (sessionPresenter == null || t.sessionId.isEmpty()) {
                return false
            }
            val view: PlayerView? = sessionPresenter.mvpView
            // The message is also left unhandled while the view is missing or onResume2() returns
            // true.
            if (view == null || view.onResume2()) {
                return false
            }
            // The refresh is posted before the load check below, so it happens even while the
            // session list has not loaded yet. It applies to a status 12, direct 0, non-group
            // message outside scene 1 whose toId is not in the stranger list.
            if (t.status == 12 && t.direct == 0 && t.toId.isNotEmpty() && t.scene != 1 && !t.isGroup && !GalnoToApplication.getUserSession().strangerSessionUidList
                    .contains(t.toId)
            ) {
                sessionPresenter.postRefresh()
            }
            // Until the model reports a successful load, no message gets past this point.
            if (!(sessionPresenter.getModel() as SessionModel).loadSessionSuccess) {
                return false
            }
        }
        // Messages older than 30 seconds are treated as handled
        if (AppState.instance.timestamp - 30000 > t.createTime) {
            return true
        }
        if (t.sessionId.isEmpty()) {
            return false
        }
        val sessionPresenter1: SessionPresenter? = presenterRef.get()
        if (sessionPresenter1 != null) {
            val playerView: PlayerView? = sessionPresenter1.mvpView
            // This repeats the gate's view check because this path also runs when the flag check
            // was skipped.
            if (playerView != null && !playerView.onResume2() && t.direct == 0 && t.toId.isNotEmpty()) {
                // For video messages with contentType 13, status 10 adds the message to the
                // tracker, and status 11 or 12 removes it. Other statuses leave the tracker
                // unchanged. This happens before the stranger and scene filter below.
                if (t.contentType == 13 && t is ShsMessageVideo) {
                    if (t.status == 10) {
                        val appComponents: AppComponents? = GalnoToApplication.getAppComponents().getSession()
                        if (appComponents != null) {
                            val videoMessageTracker: VideoMessageTracker? =
                                appComponents.cacheManager
                            videoMessageTracker?.addVideo(t)
                        }
                    } else if (t.status == 12 || t.status == 11) {
                        val appComponents1: AppComponents? = GalnoToApplication.getAppComponents().getSession()
                        if (appComponents1 != null) {
                            val videoMessageTracker1: VideoMessageTracker? =
                                appComponents1.cacheManager
                            videoMessageTracker1?.removeVideo(t)
                        }
                    }
                }
                // Messages in scene 1 or to a stranger uid update only the video tracker and are
                // never passed to the pager.
                if (t.scene != 1 && !GalnoToApplication.getUserSession().strangerSessionUidList
                        .contains(t.toId)
                ) {
                    // Status 10 is reported as an added message, with the target uid posted first
                    // for one-to-one chats. Every other status is reported as a status change.
                    if (t.status == 10) {
                        if (!t.isGroup) {
                            val sessionPresenter2: SessionPresenter? = presenterRef.get()
                            sessionPresenter2?.postTargetUid(t.toId)
                        }
                        val sessionPresenter3: SessionPresenter? = presenterRef.get()
                        if (sessionPresenter3 != null) {
                            val sessionShsMessageHandleAdapter: SessionShsMessageHandleAdapter? =
                                sessionPresenter3.pager
                            sessionShsMessageHandleAdapter?.onMessageAdded(1, t, false)
                        }
                    } else {
                        val sessionPresenter4: SessionPresenter? = presenterRef.get()
                        if (sessionPresenter4 != null) {
                            val sessionShsMessageHandleAdapter1: SessionShsMessageHandleAdapter? =
                                sessionPresenter4.pager
                            sessionShsMessageHandleAdapter1?.onMessageStatusChanged(t, false)
                        }
                    }
                }
            }
        }
        // Returned for every message that is not stale, whether or not it was forwarded.
        return false
    }

    override fun accepts(t: ShsMessage): Boolean {
        // Always false, so this dispatcher never claims a message through accepts.
        return false
    }
}
