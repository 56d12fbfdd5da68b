/*
 * Sends one invite id to a fixed join endpoint and maps the JSON reply into a
 * JoinPelnoVelResponse.
 */
package com.zendator.galnoto.lorroro.api

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.lorroro.model.response.JoinPelnoVelResponse

// 加入盲盒API
class JoinPelnoVelApi(tag: String,private val pelnovelInviteId: String) : SuspendNetworkApi<JoinPelnoVelResponse>(tag) {

    override val url = "https://api.example/aos/v2/joinblindbox"

    override fun buildBody(body: MutableMap<String, Any?>) {

        // The key must match the server's field name, and the id is sent as given, with no check
        // for blank values.
        body["pelnovelInviteId"] = pelnovelInviteId
    }

    override fun parseResponse(json: String): JoinPelnoVelResponse {
        // Gson fills fields by name, so a malformed reply makes fromJson throw rather than return
        // a partial object.
        return JsonUtils.getGson().fromJson(json, JoinPelnoVelResponse::class.java)
    }
}
