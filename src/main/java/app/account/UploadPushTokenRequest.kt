/*
 * Registers pushToken and pushPlatform for the accessId, with loginToken as the token and device
 * info added.
 */
package app.account

import com.zendator.galnoto.http.api.base.RequestBase
import com.zendator.galnoto.http.HttpRequestManager

class UploadPushTokenRequest(tag: String, private val loginId: String, private val loginToken: String, private val pushPlatform: String, private val pushToken: String):RequestBase(tag){
    override fun getToken(): String = loginToken
    override fun getUrl(): String = "https://api.example/aos/v2/uploadpushtoken"
    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            put("accessId", loginId)
            put("pushPlatform", pushPlatform)
            put("pushToken", pushToken)
            this.putAll(
                HttpRequestManager.getInstance().buildDeviceInfo(false),
            )
        }
    }

    override fun onResponse(data: String) {
        // The raw response is passed on directly, not through mainHandler, so the callback runs on
        // the thread that calls onResponse.
        callback?.onSuccess(data)
    }
}
