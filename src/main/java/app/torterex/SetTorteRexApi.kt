/*
 * Posts a session's answers to a fixed endpoint through the shared suspend network base. The body
 * is filled from the request, and the reply JSON is read with Gson into SetTorteRexResponse.
 */
package app.torterex

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.recommend.matchsuccess.model.request.SetTorteRexRequest
import com.zendator.galnoto.recommend.matchsuccess.model.response.SetTorteRexResponse

class SetTorteRexApi(tag: String, private val request: SetTorteRexRequest) : SuspendNetworkApi<SetTorteRexResponse>(tag) {
    override val url = "https://api.service.example/aos/v2/setanswer"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["sid"] = request.sid
        // isPass is always sent as 1, whatever the request holds.
        body["isPass"] = 1
        body["answers"] = request.answers
    }

    override fun parseResponse(json: String): SetTorteRexResponse {
        return JsonUtils.getGson().fromJson(json, SetTorteRexResponse::class.java)
    }

    companion object
}
