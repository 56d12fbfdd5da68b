/*
 * Submits education details for verification and passes the raw reply string back to the listener
 * unchanged.
 */
package com.zendator.galnoto.http.api.verify

import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class VerifyEducationApi(
    tag: String,
    private val type: Int,
    private val code: String?,
    private val education: String,
    private val format: Int?,
    private val degree: Int?) : BaseRefreshTokenApi<String>(tag){

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post { httpListener?.requestSuccess(data) }
    }

    override fun getUrl(): String {
        return "https://api.service.example/aos/v2/eduverify"
    }

    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        // Every field goes through tryPut, including the nullable code, format and degree, unlike
        // the direct map writes in VerifyCompanyApi; how a null is handled is up to tryPut.
        body.tryPut("type", type)
        body.tryPut("code", code)
        body.tryPut("education", education)
        body.tryPut("format", format)
        body.tryPut("degree", degree)
        return body
    }

}
