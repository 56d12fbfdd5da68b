/*
 * Sends device identity fields to the deviceInfo endpoint and ignores what comes back. getParams
 * builds the map on top of the base params, and parseResponse only signals completion. The three
 * optional identifiers (androidId, oaid, imei) are added only when non-empty, so a null or ""
 * value leaves the key out instead of sending a blank.
 */
package app.user.request

import com.zendator.galnoto.http.api.base.RequestBase
import app.util.MiscUtils

/**
 * This builds on RequestBase rather than RetryableRequest, and keeps body null.
 */
class DeviceInfoRequest(
    tag: String, private val deviceId: String, private val netCode: String,
    private val model: String, private val os: String, private val application: String,
    private val androidId: String?, private val oaid: String?, private val imei: String?
) : RequestBase(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/deviceInfo"

    val body: String?
        get() = null

    override fun parseResponse(data: String) {
        // The response text is not read: the listener always gets an empty string, and nothing
        // happens if no listener is set.
        httpListener?.onSuccess("")
    }

    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            this["deviceId"] = deviceId
            this["netCode"] = netCode
            this["model"] = model
            this["os"] = os
            this["application"] = application
            // nonStr comes from MiscUtils.randomString(6) on every getParams call, so it is not
            // fixed when the request is constructed.
            this["nonStr"] = MiscUtils.randomString(6)
            if (!androidId.isNullOrEmpty()) {
                this["androidId"] = androidId
            }
            if (!oaid.isNullOrEmpty()) {
                this["oaid"] = oaid
            }
            if (!imei.isNullOrEmpty()) {
                this["imei"] = imei
            }
        }
    }
}
