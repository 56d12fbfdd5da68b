/*
 * Adds flash-chat actions in front of the base handler. A second weak reference typed as
 * FlashMessagePresenter gives access to flash-only calls. "flashLeave" posts the flash status with
 * the quit flag, and "flashLike" or "flashToActive" posts a timeout check. Each acts only when
 * data.sid equals the presenter's sid and is consumed either way. Actions not matched here go to
 * the base handleNotification, and this method then returns false.
 */
package message.handler

import app.log.AppLog
import app.push.PushMessage
import com.google.gson.JsonParser
import com.zendator.galnoto.message.presenter.FlashMessagePresenter
import java.lang.ref.WeakReference

class FlashNotificationHandler(flashMessagePresenter: FlashMessagePresenter) :
    BaseNotificationHandler(flashMessagePresenter) {
    /**
     * This reference points to the same presenter as the base reference, but its type allows
     * postFlashStatus and postCheckTimeout without a cast.
     */
    private val presenterRef3 = WeakReference<FlashMessagePresenter?>(flashMessagePresenter)

    override fun accepts(o: Any?): Boolean {
        return dispatchNotification(o as PushMessage)
    }

    override fun matches(o: Any?): Boolean {
        return handleNotification(o as PushMessage)
    }

    override fun dispatchNotification(notification: PushMessage): Boolean {
        AppLog.debugFormat(
            "sim_notification",
            "notification %s receive message dispatch",
            notification.channelId
        )
        return false
    }

    override fun handleNotification(notification: PushMessage): Boolean {
        AppLog.debugFormat(
            "sim_notification",
            "notification %s receive message handle",
            notification.channelId
        )
        val notificationHandler = presenterRef3.get()
        // This is the same presenter and view guard the base uses. The base repeats it when it is
        // called below.
        if (notificationHandler == null || notificationHandler.mvpView == null || notificationHandler.mvpView?.onResume2() == true) {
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

            val action = root.asJsonObject.get("action")
                ?.asString
            if (action == null || action.isEmpty()) return true


            // The switch branches on the action's hashCode, and each branch then confirms the
            // action by string equality. A different action with a colliding hash falls out of the
            // when and goes to the base handler.
            when (action.hashCode()) {
                -1212750681 -> if (action == "flashLeave") {
                    val data = root.asJsonObject.getAsJsonObject("data")
                    // A missing data object or a missing sid throws into the catch, which leaves
                    // the notification unconsumed.
                    val dataSid: String? = data["sid"].asString
                    val quitElement = data.get("quit")
                    // An absent "quit" counts as false.
                    val quit = quitElement?.asBoolean ?: false
                    if (dataSid != null && !dataSid.isEmpty()) {
                        val presenter = presenterRef3.get()
                        if (dataSid == presenter!!.sid) {
                            presenter.postFlashStatus(quit)
                        }
                    }
                    return true
                }
                -1147495513, 618911089 -> if (action == "flashLike" || action == "flashToActive") {
                    val data = root.asJsonObject.getAsJsonObject("data")
                    val dataSid: String? = data["sid"].asString
                    if (dataSid != null && !dataSid.isEmpty()) {
                        val presenter = presenterRef3.get()
                        if (dataSid == presenter!!.sid) {
                            presenter.postCheckTimeout()
                        }
                    }
                    return true
                }
            }
            // Common actions are handled by the base class; its result is not propagated
            super.handleNotification(notification)
        } catch (e: Exception) {
            AppLog.info("sim_notification", "receive notification exception")
        }
        // Also reached after a caught exception, so those notifications are unconsumed too.
        return false
    }
}
