/*
 * Posts an answer submission as a suspend network call. buildBody fills the body from the request,
 * and parseResponse reads the JSON reply into SetTorteRexResponse with the shared network Gson.
 */
package com.zendator.galnoto.recommend.matchsuccess.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.getNetworkJsonGson
import com.zendator.galnoto.recommend.matchsuccess.model.request.SetTorteRexRequest
import com.zendator.galnoto.recommend.matchsuccess.model.response.SetTorteRexResponse

class SetTorteRexApi(
    tag: String,
    private val request: SetTorteRexRequest,
) : SuspendNetworkApi<SetTorteRexResponse>(tag) {

    override val url: String = RecommendMatchSuccessAddress.SET_ANSWER

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["sid"] = request.sid
        // isPass is always sent as 1, whatever the request holds.
        body["isPass"] = IS_PASS_ANSWER
        // answers is put into the body as the request holds it, with no conversion here.
        body["answers"] = request.answers
    }

    override fun parseResponse(json: String): SetTorteRexResponse {
        return getNetworkJsonGson().fromJson(json, SetTorteRexResponse::class.java)
    }

    companion object {
        private const val IS_PASS_ANSWER = 1
    }
}
