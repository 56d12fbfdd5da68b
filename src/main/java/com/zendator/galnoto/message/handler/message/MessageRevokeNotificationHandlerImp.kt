/*
 * Forwards a message-revoke notification to a weakly held presenter unless recall is enabled on
 * it. dispatchRequest always returns false. handleRequest returns false only when the presenter
 * has been collected, and otherwise returns whether the app is in the foreground.
 */
package com.zendator.galnoto.message.handler.message

import com.zendator.core.runtime.AppLifecycleServices
import com.zendator.library.design.DesignHandler
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.im.beans.MessageRevokeNotification
import com.zendator.galnoto.message.presenter.abs.AbstractMessagePresenter
import java.lang.ref.WeakReference

class MessageRevokeNotificationHandlerImp(messagePresenter : AbstractMessagePresenter) : DesignHandler<MessageRevokeNotification>() {

    private val weakReference : WeakReference<AbstractMessagePresenter> = WeakReference(messagePresenter)

    override fun dispatchRequest(t : MessageRevokeNotification): Boolean {
        return false
    }

    override fun handleRequest(t : MessageRevokeNotification): Boolean {
        Logger.d("sim_revoke", "revoke message handle")
        if (weakReference.get() == null) {
            return false
        }

        // The recall check skips only postRevokeResult; the returned value is the same as on the
        // normal path.
        if (weakReference.get()!!.isRecallEnabled()) {
            return AppLifecycleServices.reader.isForeground()
        }
        weakReference.get()?.postRevokeResult(t)

        return AppLifecycleServices.reader.isForeground()
    }
}
