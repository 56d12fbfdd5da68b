package app.push

import android.content.Intent
import android.net.Uri
import androidx.collection.ArrayMap
import com.alibaba.fastjson.JSONObject

/**
 * 负责构建推送消息的载荷
 */
object PayloadBuilder {
    @JvmField
    val instance: PayloadBuilder = this

    /**
     * 生成payload的内容。针对不同的厂商，payload格式不同
     *
     * @param startActivityName Activity完全名称
     * @param action 点击通知后传递的action
     *
     * @return Payload的内容
     */
    fun buildPayload(startActivityName: String, action: String): Map<String, Any> {
        // Nothing is ever added to alert, so apsField always carries an empty map under "alert".
        val alert: MutableMap<String, Any> = LinkedHashMap()

        val apsField = ArrayMap<String, Any>()
        apsField["alert"] = alert

        // Holds one entry per vendor (apsField, hwField, honorField, vivoField, oppoField) plus
        // action and channel_id, and is returned as a read-only Map.
        val msg = mutableMapOf<String, Any>()
        msg["apsField"] = apsField
        msg["action"] = action

        // 构造厂商通道消息格式，所有厂商一起发送
        // 华为通道消息
        val hwObj = JSONObject()
        // 消息的优先级、重要性等。
        hwObj.put("importance", "NORMAL")

        // 分类消息的类型
        val androidObj = JSONObject()
        androidObj.put("category", "IM")
        hwObj.put("androidConfig", androidObj)
        // 设置Badge角标信息, class为点击角标闪动打开的Activity
        val badgeObj = JSONObject()
        badgeObj.put("add_num", 1)
        badgeObj.put("class", startActivityName)
        hwObj.put("badge", badgeObj)

        // 点击通知后打开的Intent
        val data = "android.intent.action.VIEW"
        val intentHw = Intent(data)
        val uri = "goto://tashuo/startPage?action=$action"
        intentHw.data = Uri.parse(String.format(uri))
        intentHw.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // URI_INTENT_SCHEME turns the view action, the data URI and the CLEAR_TOP flag into one
        // "intent:" string that the payload carries as plain text.
        val intent = intentHw.toUri(Intent.URI_INTENT_SCHEME)

        val customizeObj = JSONObject()
        try {
            customizeObj.put("type", 1)
            customizeObj.put("intent", intent)
            // If either put throws, the empty catch swallows it and hwObj is stored without
            // click_action.
            hwObj.put("click_action", customizeObj)
        } catch (e: Exception) {
        }
        msg["hwField"] = hwObj


        // honor消息
        val hnObj = JSONObject()

        val hnNoti = JSONObject()
        hnNoti.put("importance", "NORMAL")

        // 设置Badge角标信息, class为点击角标闪动打开的Activity
        val hnBadgeObj = JSONObject()
        // Honor uses camelCase keys (addNum, badgeClass, clickAction) nested under "notification",
        // while Huawei uses other key names at its top level.
        hnBadgeObj.put("addNum", 1)
        hnBadgeObj.put("badgeClass", startActivityName)
        hnNoti.put("badge", hnBadgeObj)

        val hnData = "android.intent.action.VIEW"
        val intentHn = Intent(hnData)
        val hnUri = "goto://tashuo/startPage?action=$action"
        intentHn.data = Uri.parse(String.format(hnUri))
        intentHn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val hnIntent = intentHn.toUri(Intent.URI_INTENT_SCHEME)

        // 与华为参数一致
        val clickHnObj = JSONObject()
        try {
            clickHnObj.put("type", 1)
            clickHnObj.put("intent", hnIntent)
            hnNoti.put("clickAction", clickHnObj)
        } catch (e: Exception) {
        }

        hnObj.put("notification", hnNoti)
        msg["honorField"] = hnObj


        // vivo消息
        val vivoObj = JSONObject()
        // 消息类型
        vivoObj.put("classification", 1);

        // vivo消息分类
        vivoObj.put("category", "IM");
        // The vivo entry gets only classification and category, with no click target.
        msg["vivoField"] = vivoObj


        // oppo消息
        val oppoObj = JSONObject()

        // 通知渠道ID
        oppoObj.put("channel_id", "1")

        // 点击动作类型
        oppoObj.put("click_action_type", 4)

        // 跳转Activity的完整路径
        oppoObj.put("click_action_activity", "com.zendator.galnoto.main.PosterActivity");
        // 跳转到Activity的配置参数，格式是json串
        val json = JSONObject()
        try {
            json.put("action", action)
        } catch (e: Exception) {
        }
        // The parameters are stored as a JSON string rather than a nested object, for example
        // {"action":"chat"}.
        oppoObj.put("action_parameters", json.toString())

        msg["oppoField"] = oppoObj
        // This value is fixed and does not depend on either argument.
        msg["channel_id"] = "102438"

        return msg
    }
}
