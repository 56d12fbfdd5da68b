/*
 * Handles notifications for a table-chat presenter, which it holds through a weak reference. It
 * first checks that the presenter and its view are usable and that the content is not empty. Only
 * icebreakTopic notifications whose data.page is -1 are consumed here, and data.pelnoVelId is
 * forwarded to the presenter's check-in handler. Everything else gets the base handler's result.
 */
package com.zendator.galnoto.message.handler.message

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zendator.core.im.notification.ShsNotification
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.message.presenter.PelnoVelMessagePresenter
import java.lang.ref.WeakReference

class PelnoVelTableChatNotificationHandlerImp(messagePresenter: PelnoVelMessagePresenter) :
    MessageNotificationHandlerImp(messagePresenter) {
    private val weakReference = WeakReference(messagePresenter)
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
            // which is caught below.
            if (null == dataObject || null == dataObject.asJsonObject) {
                Logger.i("sim_notification", "receive notification null")
                return false
            }

            val action = dataObject.asJsonObject.get("action")?.asString
            if (null == action || action.isEmpty()) {
                // A missing or empty action counts as handled, so the base handler never sees it.
                return true
            }
            // An icebreakTopic without data, or whose page is absent or not -1, falls through to
            // the base handler.
            if ("icebreakTopic" == action && dataObject.asJsonObject.has("data")) {
                val dataJson = dataObject.asJsonObject.getAsJsonObject("data")
                if (dataJson.has("page")) {
                    // page == -1 marks a table-mate check-in. It is consumed here, and a missing
                    // pelnoVelId is passed as an empty string.
                    if (dataJson.get("page").asInt == -1) {
                        val pelnoVelId =
                            if (dataJson.has("pelnoVelId")) dataJson.get("pelnoVelId").asString else ""
                        weakReference.get()?.onTableMateCheckInNotification(pelnoVelId)
                        return true
                    }
                }
            }
            // This returns the base handler's decision, unlike the parse-failure path, which
            // always reports false.
            return super.handleRequest(notification)
        } catch (e: com.alibaba.fastjson.JSONException) {
            Logger.i("sim_notification", "receive notification exception")
        } catch (e: com.google.gson.JsonParseException) {
            Logger.i("sim_notification", "receive notification exception")
        } catch (e: IllegalStateException) {
            Logger.i("sim_notification", "receive notification exception")
        }
        return false
    }
}
