/*
 * Sends device identifiers to the deviceInfo endpoint without an access token and reports success
 * with an empty string. getBody adds fixed fields to the base body, then adds optional identifiers
 * only when present.
 */
package com.zendator.galnoto.http.api.user

import com.zendator.library.tools.MathUtils
import com.zendator.galnoto.http.api.base.BaseApi

class DeviceInfoApi(
    tag : String,
    private val deviceId  : String,
    private val netCode   : String,
    private val model     : String,
    private val os        : String,
    private val application : String,
    private val androidId   : String?,
    private val oaid        : String?,
    private val imei        : String?
) : BaseApi<String>(tag) {

    /**
     * Returns null in place of a token for this request.
     */
    override fun getAccessToken(): String? = null

    override fun getUrl(): String = "https://api.app.example/aos/v2/deviceInfo"

    override fun getBody(): MutableMap<String, Any?> {
        val paras = super.getBody()
        paras["deviceId"] = deviceId
        paras["netCode"]  = netCode
        paras["model"]    = model
        paras["os"]       = os
        paras["application"] = application
        // Called on every getBody call, so each body built carries a new value from
        // MathUtils.randomString(6).
        paras["nonStr"]    = MathUtils.randomString(6)

        // A null or empty identifier leaves its key out of the body entirely, rather than sending
        // an empty value.
        if (!androidId.isNullOrEmpty()) paras["androidId"] = androidId
        if (!oaid.isNullOrEmpty()) paras["oaid"] = oaid
        if (!imei.isNullOrEmpty()) paras["imei"] = imei

        return paras
    }

    /**
     * Discards the response body and reports an empty string directly, without posting through
     * myHandler.
     */
    override fun onThreadRequestSuccess(data: String) {
        httpListener?.requestSuccess("")
    }
}
