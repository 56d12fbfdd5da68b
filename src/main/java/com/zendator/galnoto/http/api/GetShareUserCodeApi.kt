/*
 * Requests a QR code image as a base64 string. The body's type is screenshot unless
 * requestAchievement switches it to achieve, and tid is sent only when the id is non-empty.
 */
package com.zendator.galnoto.http.api

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class GetShareUserCodeApi(tag: String,private val id:String) : BaseRefreshTokenApi<String>(tag) {

    /**
     * Mutable state of this instance: once requestAchievement sets achieve, any later request
     * through the same object also sends achieve.
     */
    private var type:String = "screenshot"

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        map["type"] = type
        if(id.isNotEmpty()){
            map["tid"] = id
        }
        return map
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/getwechatqr"
    }

    override fun onThreadRequestSuccess(data: String) {
        val rootObj: JsonObject = JsonParser.parseString(data).asJsonObject
        // The base64 text is passed to the listener as is, without decoding.
        val qrCode = rootObj["base64"].asString
        myHandler.post {
            httpListener?.requestSuccess(qrCode)
        }
    }

    fun requestAchievement(httpListener: HttpListener<String>){
        // Set before requestPostJson so that the body built for this request carries achieve.
        this.type = "achieve"
        requestPostJson(httpListener)
    }


}
