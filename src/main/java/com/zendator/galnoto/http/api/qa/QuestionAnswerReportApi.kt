/*
 * Sends a question or answer report: the body carries sid, reportEntity, reason and optional
 * images, with isPass fixed at 0, while type picks the endpoint. The reply body is ignored and
 * listeners receive an empty string.
 */
package com.zendator.galnoto.http.api.qa

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class QuestionAnswerReportApi(
    tag: String,
    private val type: Int,
    private val sid: String,
    private val reportEntity: Int,
    private val reason: String,
    private val image: List<String>?
):BaseRefreshTokenApi<String>(tag) {

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        map["sid"] = sid
        map["reportEntity"] = reportEntity
        map["isPass"] = 0
        map["reason"] = reason
        // image is omitted when null or empty, so an empty list never reaches the server.
        image?.let {
            if(it.isNotEmpty()){
                map["image"] = it
            }
        }
        return map
    }

    override fun getUrl(): String {
        // type 0 goes to setquestion, 1 to setanswer, and any other value, for example 2 or -1, to
        // checkanswer.
        return if(type==0) {
            "https://api.example/aos/v2/setquestion"
        }else if(type==1){
            "https://api.example/aos/v2/setanswer"
        }else{
            "https://api.example/aos/v2/checkanswer"
        }
    }

    override fun onThreadRequestSuccess(data: String) {
        if (httpListener != null) {
            myHandler.post {
                httpListener!!.requestSuccess("")
            }
        }
    }


}
