/*
 * Requests the unfreeze-user endpoint and passes only the response's "text" field to the listener
 * through myHandler.
 */
package com.zendator.galnoto.http.api.frozen

import com.zendator.galnoto.http.api.base.BaseApi
import org.json.JSONObject

/**
 * 唤醒提醒请求
 */
class WakeupApi(tag: String) : BaseApi<String>(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/unfreezeuser"
    }

    override fun onThreadRequestSuccess(data: String) {
        // A missing "text" key yields an empty string. Data that is not JSON makes the JSONObject
        // constructor throw.
        val wakeup = JSONObject(data).optString("text", "")
        myHandler.post {
            httpListener?.requestSuccess(wakeup)
        }
    }
}
