/*
 * Calls iplocation with the login id and token passed in and returns the first two numbers of the
 * reply's location array.
 */
package com.zendator.galnoto.http.api.location

import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class LocationIpApi(tag: String, val loginId: String, val loginToken: String): BaseRefreshTokenApi<Array<Double?>>(tag) {

    override fun getAccessToken(): String = loginToken

    override fun getUrl(): String = "https://api.example/aos/v2/iplocation"

    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body.put("accessId", loginId)
        return body
    }

    /**
     * For {"location":[121.5,31.2]} the result becomes [121.5, 31.2]; with no empty-body check, an
     * empty reply, a missing location key or fewer than two entries throws before anything is
     * posted.
     */
    override fun onThreadRequestSuccess(data: String) {
        val result: Array<Double?> = arrayOf(0.0, 0.0)
        val asJsonArray = JsonParser.parseString(data).asJsonObject.getAsJsonArray("location")
        result[0] = asJsonArray.get(0).asDouble
        result[1] = asJsonArray.get(1).asDouble
        getMyHandler().post { httpListener?.requestSuccess(result) }
    }
}
