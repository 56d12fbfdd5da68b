/*
 * Handles a group-disband notification on a worker thread by removing the matching session from
 * the main session list. It checks that the weakly held MainTabPresenter still exists and its view
 * is not finishing, and drops notifications with an empty groupId. It then cancels the group's
 * user notifications, maps the groupId to a sessionId, and records that sessionId in the
 * removed-session cache. Finally it asks the assigned SessionNotificationController to remove the
 * session, or posts message 8 to the presenter's handler instead.
 */
package com.zendator.galnoto.message.handler.session

import androidx.annotation.WorkerThread
import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.core.runtime.RunCacheServices
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.AlvaVoNotification
import com.zendator.galnoto.im.disband.AlvaVoBypassListener
import com.zendator.galnoto.main.presenter.MainTabPresenter
import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
class MainSessionAlvaVoNotificationHandlerImp(mainTabPresenter: MainTabPresenter) :
    AlvaVoBypassListener(
        UNIQUE
    ) {
    /**
     * Holds the presenter weakly so this listener does not keep a finished screen alive.
     */
    private val weakReference: WeakReference<MainTabPresenter> = WeakReference(mainTabPresenter)
    /**
     * Assigned by outside code; while it is null, removal goes through the presenter handler
     * instead.
     */
    var sessionNotificationController: SessionNotificationController? = null
    
    
    @WorkerThread
    override fun onAlvaVoNotificationReceived(notification: AlvaVoNotification) {
        Logger.d(
            "sim_disband",
            "team disband session handle groupId:%s",
            notification.groupId
        )
        val presenter = weakReference.get() ?: return
        val baseView = presenter.baseView
        if (baseView == null || baseView.isFinish()) {
            return
        }
        if (notification.groupId.isEmpty()) {
            return
        }
        // If the audio manager is unavailable, the safe call skips cancelling and processing
        // continues.
        GalnoToApplication.getInstance().getAudioManager()?.cancelUserNotifications(notification.groupId)
        val sessionId =
            GalnoToApplication.getUserSession().dataHelper.sessionListHolder
                .getSessionId(
                    notification.groupId
                ) ?: return //groupid -> sessionId
        // The presenter is read again because it may have been collected during the session
        // lookup.
        val presenter1 = weakReference.get() ?: return
        RunCacheServices.sessionRemovedCache.add(sessionId, 2)
        val sessionNotificationController = sessionNotificationController //通知会话列表界面删除
        // The elvis fallback runs both when no controller is set and when removeSession returns
        // false, so the handler message can follow an attempted removal.
        sessionNotificationController?.removeSession(sessionId)
            ?: run {
                val message = presenter1.handler.obtainMessage(8)
                message.obj = sessionId
                message.sendToTarget()
            }
    }
    
    
    companion object {
        const val UNIQUE = "MainSessionAlvaVo"
    }
}
