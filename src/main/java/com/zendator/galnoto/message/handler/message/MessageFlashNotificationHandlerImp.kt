/*
 * Handles instant-message notifications for a flash-chat presenter, which it holds through a weak
 * reference. dispatchRequest only logs and declines every notification. handleRequest first checks
 * that the presenter and its view are still usable, then parses the content as a JSON object. It
 * sends flashToActive and flashLike to the presenter's timeout check, and flashLeave to its status
 * update, but only when the sid matches the presenter's. Any other action is passed to the base
 * handler.
 */
package com.zendator.galnoto.message.handler.message

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zendator.core.im.notification.ShsNotification
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.message.presenter.FlashMessagePresenter
import java.lang.ref.WeakReference

class MessageFlashNotificationHandlerImp(messagePresenter: FlashMessagePresenter) :
    MessageNotificationHandlerImp(messagePresenter) {
    private val weakReference = WeakReference(messagePresenter)
    override fun dispatchRequest(shsNotification: ShsNotification): Boolean {
        Logger.d(
            "sim_notification",
            "notification %s receive message dispatch",
            shsNotification.content
        )
        // Always declines after logging, so this handler never claims a notification at the
        // dispatch stage.
        return false
    }

    override fun handleRequest(notification: ShsNotification): Boolean {
        Logger.d(
            "sim_notification",
            "notification %s receive message handle",
            notification.content
        )
        // Returns false before any parsing when the presenter has been collected, or when its view
        // is missing or finished.
        if (null == weakReference.get()) {
            return false
        }
        val targetView = weakReference.get()!!.getBaseView()
        if (null == targetView || targetView.isFinish()) {
            return false
        }
        if (notification.content.isNullOrEmpty()) {
            return false
        }
        var dataObject: JsonElement?
        try {
            dataObject = JsonParser.parseString(notification.content)
            // For valid JSON that is not an object, asJsonObject throws IllegalStateException,
            // which is caught below and logged.
            if (null == dataObject || null == dataObject.asJsonObject) {
                Logger.i("sim_notification", "receive notification null")
                return false
            }

            val action = dataObject.asJsonObject.get("action")?.asString
            if (null == action || action.isEmpty()) {
                // A missing or empty action counts as handled, so the base handler never sees it.
                return true
            }

            when (action) {
                "flashToActive", "flashLike" -> {
                    val sid =
                        dataObject.asJsonObject.getAsJsonObject("data").get("sid").asString
                    // Both flash actions read the sid from data.sid and return true whether or not
                    // it matches the presenter's sid.
                    if (null != sid && sid.isNotEmpty()) {
                        // 点赞
                        if (sid == weakReference.get()!!.sid) {
                            weakReference.get()?.postCheckTimeout()
                        }
                    }
                    return true
                }

                "flashLeave" -> {
                    val dataJson = dataObject.asJsonObject.getAsJsonObject("data")
                    val sid = dataJson.get("sid").asString
                    val quitJson = dataJson.get("quit")
                    // When the quit field is absent, quit defaults to false.
                    val quit = quitJson?.asBoolean ?: false
                    if (null != sid && sid.isNotEmpty()) {
                        // 离开
                        if (sid == weakReference.get()!!.sid) {
                            weakReference.get()?.postFlashStatus(quit)
                        }
                    }
                    return true
                }
            }
            // For any other action the base handler runs, but its result is not returned, so the
            // method ends with false.
            super.handleRequest(notification)
        } catch (e: com.alibaba.fastjson.JSONException) {
            Logger.i("sim_notification", "receive notification exception")
        } catch (e: com.google.gson.JsonParseException) {
            Logger.i("sim_notification", "receive notification exception")
        } catch (e: IllegalStateException) {
            Logger.i("sim_notification", "receive notification exception")
        }
        // Parse failures and non-object content are logged and reported as unhandled.
        return false
    }
}
