/*
 * Sends latitude, longitude and an optional accessId as a post body and returns the response's
 * position string to the listener. BaseRefreshTokenApi runs the request; this class supplies the
 * URL, the token, the body fields and the success parsing. The success result is posted to
 * myHandler rather than called on the request thread.
 */
package com.zendator.galnoto.tools.location

import com.google.gson.JsonParser
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * @Desc:根据经纬度获取位置信息
 */

class LocationGeoApi(tag: String, private val latitude: Double, private val longitude: Double, val loginId:String? , val loginToken:String?) : BaseRefreshTokenApi<String>(tag) {

    override fun getUrl(): String = "https://geo.example/aos/v2/getposition"

    override fun getAccessToken(): String?{
        // A non-empty loginToken wins; a null or empty one falls back to the application's stored
        // access token, which may also be null.
        return if (loginToken.isNullOrEmpty()) {
            GalnoToApplication.getGalnoToData()?.getAccessToken()
        } else {
            loginToken
        }
    }

    //post 传递经纬度和 accessId
    override fun getBody(): MutableMap<String, Any> {
        return super.getBody().apply {
            put("latitude",latitude)
            put("longitude",longitude)
            // Coordinates are always put, while the nullable loginId goes through tryPut.
            tryPut("accessId",loginId)
        }
    }

    override fun onThreadRequestSuccess(data: String) {
      //手动解析 position 字段
        val parse = JsonParser.parseString(data).asJsonObject
        // Only the position field is read from the JSON object; every other field of the response
        // is dropped.
        val location = parse.get("position").asString
        myHandler.post {
            httpListener?.requestSuccess(location)
        }
    }
}
