/*
 * Posts a sid and an integer action to a fixed endpoint, then parses the JSON reply into a
 * SetDalviVelResponse with Gson.
 */
package dalvivel.network

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.message.dalvivel.model.response.SetDalviVelResponse

class SetDalviVelApi(
    tag: String,
    private val sid: String,
    private val action: Int
) : SuspendNetworkApi<SetDalviVelResponse>(tag) {

    override val url: String
        get() = "https://api.app.example/aos/v2/setdateguide"

    /**
     * Fills the body map the base class supplies; sid and action are the field names the endpoint
     * receives.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        body["sid"] = sid
        body["action"] = action
    }

    /**
     * Gson maps the reply onto the response class by field name.
     */
    override fun parseResponse(json: String): SetDalviVelResponse {
        return JsonUtils.getGson().fromJson(json, SetDalviVelResponse::class.java)
    }

    companion object
}
