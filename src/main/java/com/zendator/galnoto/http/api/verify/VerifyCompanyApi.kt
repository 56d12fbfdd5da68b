/*
 * Submits employer details for job verification and ignores what the reply contains.
 */
package com.zendator.galnoto.http.api.verify

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class VerifyCompanyApi(
    tag: String,
    private val fullEmployer:String,
    private val employer:String?,
    private val type:Int)
    : BaseRefreshTokenApi<String>(tag){

    override fun onThreadRequestSuccess(data: String) {
        // data is not read, so every success reaches the listener as an empty string.
        myHandler.post { httpListener?.requestSuccess("") }
    }

    override fun getUrl(): String {
        return "https://api.service.example/aos/v2/jobverify"
    }

    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        body["type"] = type
        body["fullEmployer"] = fullEmployer
        // employer is left out of the body when null, while type and fullEmployer are always sent.
        employer?.let { body["employer"] = it }
        return body
    }

}
