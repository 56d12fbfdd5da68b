package app.api

import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class PrivaTraResultApi(
    tag: String,
    private val privaTra: PrivaTraBean
) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/setsoultestresult"

    /**
     * Six PrivaTraBean answer fields are sent under their own names; ClearPrivaTraResultApi posts
     * to this endpoint with clearNew instead.
     */
    override fun getParams(): MutableMap<String, Any?> = super.getParams().apply {
        put("preferChara", privaTra.preferChara)
        put("distribution", privaTra.distribution)
        put("preferWay", privaTra.preferWay)
        put("relyType", privaTra.relyType)
        put("ideal", privaTra.ideal)
        put("conflictDeal", privaTra.conflictDeal)
    }

    override fun onSuccess(data: String) {
        handler.post { listener?.onResult(data) }
    }
}
