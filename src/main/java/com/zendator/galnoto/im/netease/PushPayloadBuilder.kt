/*
 * Builds the push payload map for an outgoing IM message and reads its title back. The alert title
 * comes from the message's pushTitle or a scene default. The alert body is chosen by recall state,
 * custom content and group flag, and uses the current user's name. The alert sits under "apsField"
 * beside the scene action and the vendor sections "hwField", "honorField", "vivoField" and
 * "oppoField". A fixed channel id and a top-level "pushTitle" are added last. getPushTitle reads
 * that top-level key, which is how CustomNotificationMapper recovers the title.
 */
package com.zendator.galnoto.im.netease

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.alibaba.fastjson.JSONObject
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.main.PosterActivity

object PushPayloadBuilder {
    /**
     * Scene 3 maps to "grouping", scene 4 to "pelnovel", and every other scene to "msg". The same
     * value goes into the click URI and the OPPO parameters.
     */
    private fun getSceneAction(message: ShsMessage): String {
        return when (message.scene) {
            3 -> "grouping"
            4 -> "pelnovel"
            else -> "msg"
        }
    }

    /**
     * The body is chosen in this order: recall text, then pushContent, then group text, then the
     * direct-message text. For example, a non-revoked group message with empty pushContent gets
     * the group template.
     */
    fun buildPushPayload(message: ShsMessage, isRevoked: Boolean): Map<String, Any?> {
        val payload: MutableMap<String, Any?> = LinkedHashMap()
        val pushTitle = if (TextUtils.isEmpty(message.pushTitle)) getPushTitleForScene(message.scene) else message.pushTitle
        payload["title"] = pushTitle
        
        val body = if (isRevoked) {
            if (message.isGroup) {
                String.format("%s在群聊内撤回了一条新消息", AccountRuntimeServices.myProfileStore.get().user.name)
            } else {
                String.format("%s撤回了一条消息", AccountRuntimeServices.myProfileStore.get().user.name)
            }
        } else if (!TextUtils.isEmpty(message.pushContent)) {
            message.pushContent
        } else if (message.isGroup) {
            String.format("%s在群聊内发了一条新消息", AccountRuntimeServices.myProfileStore.get().user.name)
        } else {
            String.format("%s给你发来了一条新消息", AccountRuntimeServices.myProfileStore.get().user.name)
        }
        payload["body"] = body
        
        // The resulting map is {apsField: {alert: {title, body}}, action, hwField, honorField,
        // vivoField, oppoField, channel_id, pushTitle}.
        val aps = ArrayMap<String, Any?>()
        aps["alert"] = payload
        
        val apsField = LinkedHashMap<String, Any?>()
        apsField["apsField"] = aps
        apsField["action"] = getSceneAction(message)
        
        val hwField = JSONObject()
        hwField["importance"] = "NORMAL"
        
        val hwAndroidConfig = JSONObject()
        hwAndroidConfig["category"] = "IM"
        hwField["androidConfig"] = hwAndroidConfig
        
        // A badge increment is added only for new messages, never for a recall notice. Honor
        // follows the same rule below.
        if (!isRevoked) {
            val className = PosterActivity::class.java.getName()
            val hwBadge = JSONObject()
            hwBadge["add_num"] = 1
            hwBadge["class"] = className
            hwField["badge"] = hwBadge
        }
        
        val intent = Intent("android.intent.action.VIEW")
        val uri = String.format("goto://tashuo/startPage?action=${getSceneAction(message)}")
        intent.setData(Uri.parse(uri))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val hwUri = intent.toUri(Intent.URI_INTENT_SCHEME)
        
        val hwClickAction = JSONObject()
        try {
            hwClickAction["type"] = 1
            hwClickAction["intent"] = hwUri
            hwField["click_action"] = hwClickAction
        } catch (ignored: Exception) {
        }
        apsField["hwField"] = hwField
        
        val honorField = JSONObject()
        val honorFieldNotification = JSONObject()
        honorFieldNotification["importance"] = "NORMAL"
        if (!isRevoked) {
            val hnBadgeClassName = PosterActivity::class.java.getName()
            val hnBadge = JSONObject()
            hnBadge["addNum"] = 1
            hnBadge["badgeClass"] = hnBadgeClassName
            honorFieldNotification["badge"] = hnBadge
        }
        
        // Honor gets the same intent built a second time, under the camelCase keys addNum,
        // badgeClass and clickAction.
        val hnIntent = Intent("android.intent.action.VIEW")
        val hnStartPageUri = String.format("goto://tashuo/startPage?action=${getSceneAction(message)}")
        hnIntent.setData(Uri.parse(hnStartPageUri))
        hnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val hnUri = hnIntent.toUri(Intent.URI_INTENT_SCHEME)
        
        val hnClickAction = JSONObject()
        try {
            hnClickAction["type"] = 1
            hnClickAction["intent"] = hnUri
            honorFieldNotification["clickAction"] = hnClickAction
        } catch (ignored: Exception) {
        }
        honorField["notification"] = honorFieldNotification
        apsField["honorField"] = honorField
        
        val vivoField = JSONObject()
        vivoField["classification"] = 1
        vivoField["category"] = "IM"
        apsField["vivoField"] = vivoField
        
        val oppoField = JSONObject()
        oppoField["channel_id"] = "1"
        oppoField["click_action_type"] = 4
        // OPPO opens PosterActivity directly and receives the scene action through
        // action_parameters, not through a URI.
        oppoField["click_action_activity"] = PosterActivity::class.java.getName()
        val actionParameters = JSONObject()
        try {
            actionParameters["action"] = getSceneAction(message)
        } catch (ignored: Exception) {
        }
        // action_parameters is stored as a JSON string such as {"action":"msg"}, not as a nested
        // object.
        oppoField["action_parameters"] = actionParameters.toString()
        apsField["oppoField"] = oppoField
        
        // This top-level channel id is separate from the "1" inside oppoField.
        apsField["channel_id"] = "102438"
        val pushTitleTemp = if (TextUtils.isEmpty(message.pushTitle)) getPushTitleForScene(message.scene) else message.pushTitle
        // This is the same title as the alert's "title", and it is the key getPushTitle reads.
        apsField["pushTitle"] = pushTitleTemp
        
        return apsField
    }

    /**
     * Scene 3 gets its own title, and every other scene shares the same default.
     */
    fun getPushTitleForScene(scene: Int): String {
        return if (scene == 3) "找搭子提醒" else "她说"
    }

    fun getPushTitle(pushPayload: Map<String, Any?>?): String? {
        // Returns null when the map is null, lacks "pushTitle", or holds a non-String value there.
        return if (pushPayload != null && pushPayload.containsKey("pushTitle") && pushPayload["pushTitle"] is String) pushPayload["pushTitle"] as String else null
    }
}
