/*
 * Builds the push payload map for outgoing messages and reads the push title back out of a
 * payload. getPushPayload resolves a title and a body from the message, falling back to a scene
 * default and to texts built from the current user's name. It then adds an alert block, the action
 * string and separate JSON blocks under hwField, honorField, vivoField and oppoField, followed by
 * a channel id and the title under pushTitle.
 */
package com.zendator.galnoto.im.netease

import android.content.Intent
import android.net.Uri
import androidx.collection.ArrayMap
import com.alibaba.fastjson.JSONObject
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.main.PosterActivity

object NimPushPayload {
    /**
     * Scene 3 maps to "grouping", 4 to "pelnovel" and everything else to "msg". The result fills
     * the "action" key and the deep-link query.
     */
    private fun getAction(message: ShsMessage): String {
        return when (message.scene) {
            3 -> "grouping"
            4 -> "pelnovel"
            else -> "msg"
        }
    }

    /**
     * Returns the value only when the key exists and holds a String; a missing key, a non-string
     * value or a null map all give null.
     */
    fun getPushTitleFromPayload(payload: Map<String, Any>?): String? {
        if (payload != null && payload.containsKey("pushTitle") && payload["pushTitle"] is String) {
            return payload["pushTitle"] as String
        }
        return null
    }


    /**
     * Scene 3 has its own default title; every other scene, 4 included, shares the second one.
     */
    fun getPushTitleDefault(scene: Int): String {
        return when(scene) {
            3 -> "找搭子提醒"
            else -> "她说"
        }
    }

    fun getPushPayload(message: ShsMessage, revoke: Boolean): Map<String, Any> {
        // LinkedHashMap keeps insertion order, so the keys come out in the order they are put
        // below.
        val pushPayLoadMap = LinkedHashMap<String, Any>()
        val title: String = if (message.pushTitle.isNullOrEmpty()) {
            getPushTitleDefault(message.scene)
        } else {
            message.pushTitle!!
        }

        // A revoke always uses a revoke text with the current user's name, ignoring pushContent.
        // Otherwise pushContent is used when non-empty, else a new-message text with the name.
        // Group and one-to-one chats get different wording in both generated cases.
        val body = if (revoke) {
            if (message.isGroup) {
                String.format("%s在群聊内撤回了一条新消息", AccountRuntimeServices.myProfileStore.get().user.name)
            } else {
                String.format("%s撤回了一条消息", AccountRuntimeServices.myProfileStore.get().user.name)
            }
        } else if (message.pushContent.isNullOrEmpty()) {
            if (message.isGroup) {
                String.format("%s在群聊内发了一条新消息", AccountRuntimeServices.myProfileStore.get().user.name)
            } else {
                String.format("%s给你发来了一条新消息", AccountRuntimeServices.myProfileStore.get().user.name)
            }
        } else {
            message.pushContent!!
        }

        val alertMap = LinkedHashMap<String, String>().apply {
            put("title", title)
            put("body", body)
        }

        val apsField = ArrayMap<String, Any>().apply {
            put("alert", alertMap)
        }

        // Title and body sit under apsField.alert; the same title is also stored at top level
        // under pushTitle at the end.
        pushPayLoadMap.put("apsField", apsField)
        pushPayLoadMap.put("action", getAction(message))

        //hw推送
        run {
            val hwField = JSONObject()
            hwField["importance"] = "NORMAL"
            val androidConfigData = JSONObject()
            androidConfigData["category"] = "IM"
            hwField["androidConfig"] = androidConfigData

            //角标
            if (!revoke) {
                val badge = JSONObject()
                badge["class"] = PosterActivity::class.java.getName()
                badge["add_num"] = 1
                hwField["badge"] = badge
            }

            //目标页
            var intentStr: String
            var intent = Intent(Intent.ACTION_VIEW)
            intentStr = String.format("goto://tashuo/startPage?action=%s", getAction(message))
            val deepData = Uri.parse(intentStr)
            intent.setData(deepData)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intentStr = intent.toUri(Intent.URI_INTENT_SCHEME)
            val clickActionData = JSONObject()
            try {
                clickActionData["type"] = 1
                clickActionData["intent"] = intentStr

                hwField["click_action"] = clickActionData
            } catch (_: Exception) {

            }
            pushPayLoadMap.put("hwField", hwField);
        }
        //honor推送
        run {
            val honorField = JSONObject()
            val notification = JSONObject()

            notification["importance"] = "NORMAL"

            // Same badge rule as in hwField, with the keys badgeClass and addNum nested under
            // notification.
            if (!revoke) {
                val badge = JSONObject()
                badge["badgeClass"] = PosterActivity::class.java.getName()
                badge["addNum"] = 1
                notification["badge"] = badge
            }

            //目标页
            var intentStr: String
            var intent = Intent(Intent.ACTION_VIEW)
            intentStr = String.format("goto://tashuo/startPage?action=%s", getAction(message))
            val deepData = Uri.parse(intentStr)
            intent.setData(deepData)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Built the same way as in hwField; the string goes into notification.clickAction.
            intentStr = intent.toUri(Intent.URI_INTENT_SCHEME)
            val clickActionData = JSONObject()
            try {
                clickActionData["type"] = 1
                clickActionData["intent"] = intentStr

                notification["clickAction"] = clickActionData
            } catch (_: Exception) {

            }


            honorField["notification"] = notification

            pushPayLoadMap.put("honorField", honorField);

        }
        //vivo 推送
        run {
            val vivoField = JSONObject()
            vivoField["classification"] = 1
            vivoField["category"] = "IM"
            pushPayLoadMap["vivoField"] = vivoField
        }

        //OPPO推送
        run {
            val oppoField = JSONObject()

            oppoField["channel_id"] = "1"
            oppoField["click_action_type"] = 4
            oppoField["click_action_activity"] = "com.zendator.galnoto.main.PosterActivity"

            val actionParameters = JSONObject()
            try {
                actionParameters["action"] = getAction(message)
            } catch (e: Exception) {
            }
            // action_parameters is stored as a JSON string rather than as a nested object.
            oppoField["action_parameters"] = actionParameters.toString()

            pushPayLoadMap["oppoField"] = oppoField
        }

        pushPayLoadMap["channel_id"] = "102438"

        val pushTitle = message.pushTitle
        // Uses the same fallback as the alert title, so both values are equal.
        pushPayLoadMap["pushTitle"] = if (pushTitle.isNullOrEmpty())
            getPushTitleDefault(message.scene)
        else
            message.pushTitle!!

        return pushPayLoadMap
    }
}
