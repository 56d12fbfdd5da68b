/*
 * Handles notifications as a DesignHandler: handleRequest parses a non-empty content field as a
 * JSON object and reads its action, along with the notification's creation time and the app's
 * start time from the run cache. Neither override ever returns true, whatever the notification
 * holds.
 */
package com.zendator.galnoto.main.tools

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zendator.core.im.notification.ShsNotification
import com.zendator.library.design.DesignHandler
import com.zendator.galnoto.GalnoToApplication

/**
 * 类 [ShsNotificationOtherManager] 是针消息中心的一些附加业务处理
 */
class ShsNotificationOtherManager(private val context: Context) : DesignHandler<ShsNotification>() {

    override fun dispatchRequest(t: ShsNotification): Boolean {
        return false;
    }

    override fun handleRequest(t: ShsNotification): Boolean {
        // Null or empty content skips parsing entirely.
        if (!TextUtils.isEmpty(t.content)) {
            val jsonObject: JSONObject? =
                JSON.parseObject(t.content);
            if (null != jsonObject) {
                val action = jsonObject.getString("action");
                val createTime: Long = t.createTime;
                val appStartTime: Long = GalnoToApplication.getAppRunCache().appStartTime;
            }
        }
        return false;
    }
}
