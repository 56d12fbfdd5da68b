/*
 * Sends metaInfo to the certify-id endpoint and pulls the certifyId field from the JSON reply,
 * delivering it as a String through myHandler.
 */
package com.zendator.galnoto.http.api.user

import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * className: AliFaceCertifyIdApi
 * description:阿里人脸识别sdk
 * */
class AliFaceCertifyIdApi(tag: String, private val metaInfo:String) :
    BaseRefreshTokenApi<String>(tag) {
    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/aliFaceCertifyId"
    }

    override fun getBody(): MutableMap<String, Any> {
        return super.getBody().also {
            it["metaInfo"]=metaInfo
        }

    }

    override fun onThreadRequestSuccess(data: String) {
        // data must parse to a JSON object holding certifyId, or an exception is thrown here and
        // nothing is posted.
        val responseData = JsonParser.parseString(data).asJsonObject
        val bean= responseData["certifyId"].asString
        myHandler.post { httpListener?.requestSuccess(bean) }
    }
}
