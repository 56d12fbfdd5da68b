/*
 * Passes message revoke notifications to a weakly held presenter. matches casts its input and runs
 * handleRevoke. The result is whether the app is in the foreground, and it is false once the
 * presenter is collected.
 */
package message.handler

import app.log.AppLog
import app.text.LabeledText
import com.zendator.core.runtime.LifecycleRegistry
import com.zendator.galnoto.im.beans.MessageRevokeNotification
import com.zendator.galnoto.message.presenter.abs.AbstractMessagePresenter
import java.lang.ref.WeakReference

class RevokeMessageHandler(messagePresenter: AbstractMessagePresenter) : LabeledText<Any>() {

    private val presenterRef = WeakReference(messagePresenter)

    override fun accepts(t: Any) = canHandleRevoke(t as MessageRevokeNotification)

    override fun matches(t: Any) = handleRevoke(t as MessageRevokeNotification)

    fun canHandleRevoke(notification: MessageRevokeNotification) = false

    fun handleRevoke(notification: MessageRevokeNotification): Boolean {
        AppLog.debug("sim_revoke", "revoke message handle")
        val presenter = presenterRef.get() ?: return false
        if (presenter.isRecallEnabled()) {
            // Gives the same result as the normal path, but postRevokeResult is skipped while
            // recall is enabled.
            return LifecycleRegistry.instance.getAppLifecycleReader().isForeground()
        }
        presenterRef.get()?.postRevokeResult(notification)
        return LifecycleRegistry.instance.getAppLifecycleReader().isForeground()
    }
}
