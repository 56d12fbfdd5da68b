/*
 * Builds the extra payload map attached to an offline push for one action, with a channel-specific
 * block per push channel plus shared top-level keys. Every call returns a new mutable map holding
 * apsField, action, hwField, honorField, vivoField, oppoField and channel_id. The hwField and
 * honorField blocks both point a click at the same deep-link intent carrying the action, while
 * oppoField names an activity and passes the action as a JSON string.
 */
package com.zendator.core.im.notification

import android.content.Intent
import android.net.Uri
import androidx.collection.ArrayMap
import com.alibaba.fastjson.JSONObject
import java.util.LinkedHashMap

/**
 * NIM 离线推送 payload（华为 / 荣耀 / vivo / oppo）。
 */
object NimPushPayload {

    /** 附带 action 字符串的推送 payload */
    fun getPushPayload(
        startActivityName: String,
        action: String
    ): Map<String, Any> {
        // apsField holds only an empty alert map, so the key is present but carries no text.
        val message = ArrayMap<String, Any>()
        message["alert"] = LinkedHashMap<String, Any>()
        val payload = mutableMapOf<String, Any>()
        payload["apsField"] = message
        payload["action"] = action

        //华为厂商字段
        if (true) {
            // The badge value below is built by a lambda that is invoked immediately, so hwField
            // stores the resulting JSONObject, with add_num 1 and the start activity class, not a
            // function.
            val hwField = JSONObject()
            hwField["importance"] = "NORMAL"
            //（选填）消息分类
            val androidConfig = JSONObject()
            androidConfig["category"] = "IM"
            hwField["androidConfig"] = androidConfig
            //角标，选填
            hwField["badge"] = {
                val badge = JSONObject()
                // add_num代表角标数量
                badge["add_num"] = 1
                badge["class"] = startActivityName
                badge
            }()

            //（选填）设置华为通知栏消息的点击行为
            var deeplink_intent = Intent("android.intent.action.VIEW")
            deeplink_intent.data =
                Uri.parse(String.format("goto://tashuo/startPage?action=$action"))
            deeplink_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // URI_INTENT_SCHEME turns the intent, with its data and flags, into an intent: string,
            // and that string is what click_action stores.
            val intent = deeplink_intent.toUri(Intent.URI_INTENT_SCHEME)
            val clickAction = JSONObject()
            try {
                clickAction["type"] = 1
                clickAction["intent"] = intent
                hwField.put("click_action", clickAction)
            } catch (e: Exception) {
            }
            payload.put("hwField", hwField)
        }

        //荣耀推送
        if (true) {
            // Carries the same content as hwField but with different key names and nesting:
            // importance, badge and clickAction all sit inside a notification object, and badge
            // uses addNum and badgeClass.
            val honorField = JSONObject()
            val notification = JSONObject()
            notification.put("importance", "NORMAL")
            val badge = JSONObject()

            // 角标，1代表数目加1
            badge.put("addNum", 1)
            badge.put("badgeClass", startActivityName)
            notification.put("badge", badge)
            // （选填）设置荣耀通知栏消息的点击行为
            val deeplink_intent = Intent("android.intent.action.VIEW")
            deeplink_intent.data =
                Uri.parse(String.format("goto://tashuo/startPage?action=$action"))
            deeplink_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val intent = deeplink_intent.toUri(Intent.URI_INTENT_SCHEME)
            val clickAction = JSONObject()
            try {
                clickAction.put("type", 1)
                clickAction.put("intent", intent)
                notification.put("clickAction", clickAction)
            } catch (e: Exception) {
            }
            honorField.put("notification", notification)
            payload["honorField"] = honorField
        }

        //vivo
        if (true) {
            val vivoField = JSONObject()
            //（选填）消息分类
            vivoField["classification"] = 1
            vivoField["category"] = "IM"
            payload.put("vivoField", vivoField)
        }

        //OPPO
        if (true) {
            val oppoField = JSONObject()
            oppoField["channel_id"] = "1"
            oppoField["click_action_type"] = 4
            oppoField["click_action_activity"] = "com.zendator.galnoto.main.PosterActivity"
            val parameters = JSONObject()
            try {
                parameters.put("action", action)
            } catch (e: Exception) {
            }
            // Stored as a string, not an object, so action "msg" yields the text {"action":"msg"}.
            oppoField["action_parameters"] = parameters.toString()
            payload["oppoField"] = oppoField
        }

        //（选填）推送渠道 id
        payload["channel_id"] = "102438"
        return payload
    }
}
