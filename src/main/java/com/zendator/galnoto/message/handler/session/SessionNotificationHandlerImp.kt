/*
 * Takes part in a DesignHandler chain for ShsNotification values and holds the session presenter
 * weakly. dispatchRequest returns false without using the notification. handleRequest logs the
 * session id and content, then checks the presenter and its view.
 */
package com.zendator.galnoto.message.handler.session

import androidx.annotation.WorkerThread
import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.core.im.notification.ShsNotification
import com.zendator.library.design.DesignHandler
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.message.presenter.SessionPresenter
import java.lang.ref.WeakReference

/**
 * 会话界面的通知处理，sessionId为空时返回true，否则返回false
 */
@StabilityInferred(parameters = 0)
class SessionNotificationHandlerImp(sessionPresenter: SessionPresenter) :
    DesignHandler<ShsNotification>() {
    private val weakReference: WeakReference<SessionPresenter?> = WeakReference(sessionPresenter)
    
    
    @WorkerThread
    override fun dispatchRequest(t: ShsNotification): Boolean {
        weakReference.get()
        return false
    }
    
    @WorkerThread
    override fun handleRequest(t: ShsNotification): Boolean {
        Logger.d("sim_notification",
                "notification receive session handle request. sessionId:%s-content:%s",
                t.sessionId, t.content)
        // isNullOrEmpty treats both a null and a zero-length sessionId as empty.
        if (t.sessionId.isNullOrEmpty()) {
            return true
        }
        // A collected presenter ends handling with false.
        val presenter = weakReference.get() ?: return false
        val baseView = presenter.baseView
        if (baseView == null || baseView.isFinish()) {
            return false
        }
        return false
    }
}
