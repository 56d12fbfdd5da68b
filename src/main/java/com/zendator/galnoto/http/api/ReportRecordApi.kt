package com.zendator.galnoto.http.api

import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 查询举报记录
 */
class ReportRecordApi(tag: String, private val tid: String) :
    BaseRefreshTokenApi<Boolean?>(tag) {
    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body["tid"] = tid
        return body
    }

    override fun getUrl(): String =
        "https://api.example/aos/v2/reportrecord"

    override fun onThreadRequestSuccess(data: String) {
        try {
            val json = JsonParser.parseString(data).asJsonObject
            // The listener gets the "reported" flag when "success" is true. A false flag, a missing
            // field or a parse error gives the listener null.
            val success = json["success"].asBoolean
            if (success) {
                val reported = json["reported"].asBoolean
                myHandler.post { httpListener?.requestSuccess(reported) }
            } else {
                myHandler.post { httpListener?.requestSuccess(null) }
            }
        } catch (e: Exception) {
            //解析失败时回调null
            myHandler.post { httpListener?.requestSuccess(null) }
        }
    }
}
