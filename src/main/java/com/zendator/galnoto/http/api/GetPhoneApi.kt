/*
 * Fetches the user's phone number and delivers it as a single string, prefixed with the country
 * code when the response carries a non-empty one.
 */
package com.zendator.galnoto.http.api

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 获取用户手机号码
 */
class GetPhoneApi(tag: String) : BaseRefreshTokenApi<String>(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/phonenum"
    }

    override fun onThreadRequestSuccess(data: String) {
        val rootObj: JsonObject = JsonParser.parseString(data).asJsonObject
        // phone is required in the response, while countryCode is optional.
        val phone = rootObj["phone"].asString
        val countryCode:String? = if(rootObj.has("countryCode")){
            rootObj["countryCode"].asString
        }else{
            null
        }
        // For example, countryCode "1" and phone "5550100" give "1-5550100"; a missing or empty
        // countryCode leaves just "5550100".
        val phoneWithCountryCode = if(countryCode.isNullOrEmpty()) phone else "$countryCode-${phone}"
        myHandler.post {
            httpListener?.requestSuccess(phoneWithCountryCode)
        }
    }
}
