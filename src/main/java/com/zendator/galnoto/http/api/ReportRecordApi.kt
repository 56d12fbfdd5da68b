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
            // The listener is called only when "success" is true. A false flag, a missing field or
            // a parse error gives no callback at all.
            val success = json["success"].asBoolean
            if (success) {
                myHandler.post { httpListener?.requestSuccess(json["reported"].asBoolean) }
            }
        } catch (e: Exception) {
            //解析失败时忽略
        }
    }
}
