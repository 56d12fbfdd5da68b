/*
 * Extends the base handler with one "icebreakTopic" case, which calls refreshLanviLix on a
 * LanviLixPresenter. For every other case it returns the base handleNotification result, so the
 * base's consume decisions pass through unchanged. accepts is inherited, so the first pass always
 * returns false.
 */
package message.handler

import app.log.AppLog
import app.push.PushMessage
import com.google.gson.JsonParser
import com.zendator.galnoto.message.presenter.LanviLixPresenter
import java.lang.ref.WeakReference

class FriendNotificationHandler(messagePresenter: LanviLixPresenter) :
    BaseNotificationHandler(messagePresenter) {
    /**
     * Keeps its own weak reference typed as LanviLixPresenter, so the blind-box calls need no
     * cast.
     */
    private val presenterRef2 = WeakReference<LanviLixPresenter?>(messagePresenter)

    public override fun matches(o: Any?): Boolean {
        return handleNotification(o as PushMessage)
    }

    override fun handleNotification(notification: PushMessage): Boolean {
        AppLog.debugFormat(
            "sim_notification",
            "notification %s receive message handle",
            notification.channelId
        )
        var presenter: LanviLixPresenter? = presenterRef2.get()
        // The guard repeats the base's check, using the LanviLixPresenter reference.
        if (presenter == null || presenter.mvpView == null || presenter.mvpView?.onResume2() == true) {
            return false
        }

        val channelId = notification.channelId
        if (channelId == null || channelId.isEmpty()) return false
        try {
            val root = JsonParser.parseString(channelId)

            if (root == null || root.asJsonObject == null) {
                AppLog.info("sim_notification", "receive notification null")
                return false
            }
            // A missing action returns true before the base handler is reached.
            val action = root.asJsonObject.get("action")
                ?.asString ?: return true
            if (action.isEmpty()) return true

            // Only "icebreakTopic" with data.page == -1 is handled here; other pages and actions
            // go to the base class. A missing pelnoVelId is passed as "".
            if ("icebreakTopic" == action && root.asJsonObject.has("data")) {
                val data = root.asJsonObject.getAsJsonObject("data")
                if (data.has("page") && data.get("page").asInt == -1) {
                    val pelnoVelId = if (data.has("pelnoVelId")
                    ) data.get("pelnoVelId").asString
                    else ""
                    // The reference is read again here. If the presenter has been collected, the
                    // refresh does not happen but the notification is still consumed.
                    presenter = presenterRef2.get()
                    presenter?.refreshLanviLix(pelnoVelId)
                    return true
                }
            }
            return super.handleNotification(notification)
        } catch (e: Exception) {
            AppLog.info("sim_notification", "receive notification exception")

            // Only exceptions from this method's own parsing reach this catch, because the base
            // call has its own catch.
            return false
        }
    }
}
