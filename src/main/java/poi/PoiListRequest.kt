/*
 * Builds a retryable POI-list request. getParams adds the two location arrays and the optional
 * filters to the base parameters, and onSuccess parses the response body into a PoiListBean and
 * hands it to the request's callback through handler.
 */
package poi

import com.google.gson.Gson
import com.zendator.framework.data.location.PoiListBean
import com.zendator.galnoto.http.api.base.RetryableRequest
import app.view3.putIfNotNull

class PoiListRequest(
    tag: String,
    private val targetLocation: DoubleArray,
    private val userLocation: DoubleArray,
    private val keywords: String? = null,
    private val hasRegion: Boolean? = null,
    private val isAbroad: Boolean? = null,
    private val region: String? = null,
    private val isLikedPlace: Boolean? = null
) : RetryableRequest(tag) {

    override fun onSuccess(data: String) {
        // An empty body skips parsing and delivers a null bean.
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, PoiListBean::class.java)
        } else null
        // Delivery is posted to handler, so the callback runs on that handler's thread rather than
        // in onSuccess.
        handler.post { deliverResult(this, bean) }
    }

    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/getpoilist"
    }

    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        params.putIfNotNull("targetLocation", targetLocation)
        params.putIfNotNull("userLocation", userLocation)
        params.putIfNotNull("keywords", keywords)
        params.putIfNotNull("hasRegion", hasRegion)
        params.putIfNotNull("isLikedPlace", isLikedPlace)

        // isAbroad is only sent together with a keyword search
        if (!keywords.isNullOrEmpty() && isAbroad != null) {
            params["isAbroad"] = isAbroad
        }
        // A null or empty region is omitted.
        if (!region.isNullOrEmpty()) {
            params["region"] = region
        }
        return params
    }

    companion object {
        private fun deliverResult(request: PoiListRequest, bean: PoiListBean?) {
            // With no callback set, the result is dropped.
            request.callback?.onResult(bean)
        }
    }
}
