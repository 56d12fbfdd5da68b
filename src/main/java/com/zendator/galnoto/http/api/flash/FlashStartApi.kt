/*
 * Sends the location array with ack set to true to the start-flash endpoint, parses the reply into
 * a FlashStartInfoBean and posts it to httpListener through myHandler. An empty or unparsable
 * reply still reaches the listener, as null.
 */
package com.zendator.galnoto.http.api.flash

import android.text.TextUtils
import com.alibaba.fastjson.JSONException
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.flash.beans.FlashStartInfoBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class FlashStartApi(tag: String, private val location: DoubleArray) : BaseRefreshTokenApi<FlashStartInfoBean>(tag) {

    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        // location is the DoubleArray given at construction; ack is always true for this request.
        body.tryPut("location", location)
            .tryPut("ack", true)
        return body
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/startflash"
    }

    override fun onThreadRequestSuccess(data: String) {
        var startInfoBean: FlashStartInfoBean? = null
        // Both checks test for an empty string, so empty data skips parsing; malformed JSON raises
        // JsonParseException, which is swallowed, so either case hands null to the listener.
        if (!TextUtils.isEmpty(data)) {
            try {
                if (data.isNotEmpty()) {
                    startInfoBean = Gson().fromJson(data, FlashStartInfoBean::class.java)
                }
            } catch (e: JsonParseException) {
                //do nothing
            }
        }
        myHandler.post {
            httpListener?.requestSuccess(startInfoBean)
        }
    }
}
