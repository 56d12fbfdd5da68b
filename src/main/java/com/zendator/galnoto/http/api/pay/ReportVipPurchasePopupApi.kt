/*
 * Sends a VIP purchase popup report. The three constructor strings are added on top of the base
 * request body, and the raw success response is parsed and then delivered to the listener through
 * myHandler.
 */
package com.zendator.galnoto.http.api.pay

import com.google.gson.Gson
import com.zendator.framework.data.pay.ReportVipPurchasePopupResponse
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class ReportVipPurchasePopupApi(
    tag: String,
    private val tab: String,
    private val triggerPage: String,
    private val triggerFeature: String
) : BaseRefreshTokenApi<ReportVipPurchasePopupResponse>(tag) {
    override fun getUrl(): String = "https://api.datingapp.example/aos/v2/reportvippurchasepopup"

    override fun getBody(): MutableMap<String, Any?> {
        return super.getBody().apply {
            put("tab", tab)
            put("triggerPage", triggerPage)
            put("triggerFeature", triggerFeature)
        }
    }

    override fun onThreadRequestSuccess(responseData: String) {
        // An empty response skips Gson entirely and reaches the listener as null.
        val response = if (responseData.isNotEmpty()) {
            Gson().fromJson(responseData, ReportVipPurchasePopupResponse::class.java)
        } else {
            null
        }
        myHandler.post {
            httpListener?.requestSuccess(response)
        }
    }
}
