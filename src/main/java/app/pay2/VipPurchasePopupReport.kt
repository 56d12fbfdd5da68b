/*
 * Reports a VIP purchase popup to the server with the tab, trigger page and trigger feature it was
 * shown for, and passes any parsed ReportVipPurchasePopupResponse to the callback through handler.
 */
package app.pay2

import com.google.gson.Gson
import com.zendator.framework.data.pay.ReportVipPurchasePopupResponse
import com.zendator.galnoto.http.api.base.RetryableRequest

class VipPurchasePopupReport(
    tag: String,
    private val tab: String,
    private val triggerPage: String,
    private val triggerFeature: String
) : RetryableRequest(tag) {

    override fun onResponse(data: String) {
        var result: ReportVipPurchasePopupResponse? = null
        // With an empty reply the callback still runs, receiving null.
        if (data.isNotEmpty()) {
            result = Gson().fromJson(data, ReportVipPurchasePopupResponse::class.java)
        }

        handler.post {
            callback?.onSuccess(result)
        }
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/reportvippurchasepopup"
    }

    override fun buildParams(): MutableMap<String, Any?> {
        val params = super.buildParams()
        // All three values are sent as given, empty strings included.
        params["tab"] = tab
        params["triggerPage"] = triggerPage
        params["triggerFeature"] = triggerFeature
        return params
    }
}
