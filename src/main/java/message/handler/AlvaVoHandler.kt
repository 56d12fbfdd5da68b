/*
 * Receives team-disband notifications for one observer registration, identified by its unique id
 * and group key, and passes each one to the message presenter for that session. The presenter is
 * held only weakly.
 */
package message.handler

import app.log.AppLog
import app.alvavo.AlvaVoObserver
import com.zendator.galnoto.im.beans.AlvaVoNotification
import com.zendator.galnoto.message.presenter.LanviLixPresenter
import com.zendator.galnoto.message.presenter.abs.AbstractMessagePresenter
import java.lang.ref.WeakReference

class AlvaVoHandler(
    messagePresenter: AbstractMessagePresenter,
    unique: String,
    groupKey: String) : AlvaVoObserver(unique, groupKey) {

    /**
     * A weak reference lets the presenter be collected while this observer is still registered.
     * After that, get() returns null and each notification is only logged.
     */
    private val presenterRef = WeakReference(messagePresenter)

    override fun onAlvaVo(notification: AlvaVoNotification) {
        AppLog.debugFormat("sim_disband", "team disband message handle groupId:%s", notification.groupId)
        val presenter = presenterRef.get()
        // Only a LanviLixPresenter reacts. Other presenter types, or a collected presenter,
        // ignore the disband.
        if (presenter is LanviLixPresenter) {
            presenter.postAlvaVo(notification)
        }
    }
}
