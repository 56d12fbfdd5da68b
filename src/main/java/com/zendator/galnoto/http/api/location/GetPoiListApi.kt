/*
 * Sends the target and user location arrays plus optional search filters to getpoilist and
 * delivers the parsed PoiListBean, or null for an empty body, to the listener; isAbroad and region
 * are added by hand under extra conditions rather than through tryPut.
 */
package com.zendator.galnoto.http.api.location

import com.google.gson.Gson
import com.zendator.framework.data.location.PoiListBean
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class GetPoiListApi(tag: String, private val targetLocation: DoubleArray, private val userLocation: DoubleArray,
                    private val keywords: String? = null, private val hasRegion: Boolean? = null,
                    private val isAbroad: Boolean? = null, private val region:String? = null,
                    private val isLikedPlace: Boolean? = null): BaseRefreshTokenApi<PoiListBean>(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/getpoilist"

    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body.tryPut("targetLocation", targetLocation)
        body.tryPut("userLocation", userLocation)
        body.tryPut("keywords", keywords)
        body.tryPut("hasRegion", hasRegion)
        body.tryPut("isLikedPlace", isLikedPlace)
        // isAbroad is only sent together with a keyword search
        if (!keywords.isNullOrEmpty()) {
            isAbroad?.let { body["isAbroad"] = it }
        }
        if (!region.isNullOrEmpty()) {
            // isNullOrEmpty has already shown region to be non-null and non-empty here, so the !!
            // cannot throw; an empty region string is never added.
            region.let { body["region"] = it!! }
        }
        return body
    }

    override fun onThreadRequestSuccess(data: String) {
        var bean: PoiListBean? = null
        if (data.length > 0) {
            bean = Gson().fromJson(data, PoiListBean::class.java)
        }
        getMyHandler().post { httpListener?.requestSuccess(bean) }
    }
}
