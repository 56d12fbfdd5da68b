/*
 * Reacts to an AlvaVoNotification for a group by removing that group's session from the main tab.
 * onAlvaVo only acts while the MainTabPresenter can still be reached through its weak reference,
 * has a view, and that view's onResume2() is false. It then cancels the group's user
 * notifications, maps the group id to a session id, and marks that session in the primary cache.
 * Finally it asks for the session's removal: through the SessionMessageSender once
 * setSessionSender has supplied one, and otherwise through a message posted to the presenter's own
 * handler.
 */
package app.notify

import android.os.Message
import app.log.AppLog
import app.alvavo.AlvaVoObserver
import com.zendator.core.runtime.AppSessionState
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.AlvaVoNotification
import com.zendator.galnoto.main.presenter.MainTabPresenter
import java.lang.ref.WeakReference

/**
 * 群解散通知处理（会话 tab 页持有）
 */
class AlvaVoHandler(mainTabPresenter: MainTabPresenter) : AlvaVoObserver("MainSessionAlvaVo") {

    companion object {
        private const val WHAT_REMOVE_SESSION: Int = 8
    }

    /**
     * Held weakly so this observer does not keep the presenter, or its view, alive; a cleared
     * reference makes onAlvaVo do nothing.
     */
    private val presenterRef: WeakReference<MainTabPresenter> = WeakReference(mainTabPresenter)
    /**
     * Null until setSessionSender is called; while it is null, removal falls back to the presenter
     * handler.
     */
    private var sessionSender: SessionMessageSender? = null

    override fun onAlvaVo(notification: AlvaVoNotification) {
        AppLog.debugFormat("sim_disband", "team disband session handle groupId:%s", notification.groupId)
        val presenter: MainTabPresenter? = presenterRef.get()
        presenter?.let {
            val activity = presenter.mvpView
            activity?.let {
                if (!activity.onResume2()) {
                    if (notification.groupId.isEmpty()) {
                        return
                    }
                    GalnoToApplication.getInstance().getAudioManager()?.cancelUserNotifications(notification.groupId)
                    // A group with no entry in the session list gives null here, and the handling
                    // ends with nothing marked or removed.
                    val sid: String? = GalnoToApplication.getUserSession().dataHelper.sessionListHolder.getSessionId(notification.groupId)
                    if (sid == null) {
                        return
                    }
                    val presenter: MainTabPresenter? = presenterRef.get()
                    if (presenter == null) {
                        return
                    }
                    // The mark (value 2) is set before the delete request goes out, on both
                    // removal routes.
                    AppSessionState.getPrimaryCache().addMark(sid, 2)
                    val sender = sessionSender
                    if (sender != null) {
                        sender.sendSessionDelete(sid)
                    } else {
                        // Code 8 carries the session id in obj, and the presenter's handler acts
                        // on it.
                        val removeMsg: Message = presenter.handler.obtainMessage(WHAT_REMOVE_SESSION)
                        removeMsg.obj = sid
                        removeMsg.sendToTarget()
                    }
                }
            }
        }
    }

    /**
     * 使用 SessionMessageSender 发送群解散事件。
     */
    fun setSessionSender(sessionSender: SessionMessageSender) {
        this.sessionSender = sessionSender
    }
}
