package request

import com.zendator.framework.data.location.PoiBean
import com.zendator.galnoto.http.api.base.RetryableRequest

/** Pins a place for the user with the user's comment of it (a second call replaces the comment). */
class UpdatePoiRequest(tag: String, private val poiBean: PoiBean, private val comment: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/updatepoi"

    override fun getParams(): MutableMap<String, Any?> {
        val params = super.getParams()
        params["poiId"] = poiBean.poiId
        params["name"] = poiBean.name
        params["lat"] = poiBean.lat
        params["lng"] = poiBean.lng
        params["comment"] = comment
        return params
    }
}
