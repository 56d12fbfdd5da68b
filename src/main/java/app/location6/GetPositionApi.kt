/*
 * Asks the server for a position string for one latitude/longitude pair, sending both coordinates
 * and an optional access id as request parameters. The token it sends is fallbackPosition when
 * that is non-empty, and the session manager's access token otherwise. On success it reads the
 * "position" field of the JSON reply and posts delivery of that string to the request's callback
 * through handler.
 */
package app.location6

import com.google.gson.JsonParser
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.api.base.RetryableRequest
import app.view3.putIfNotNull

class GetPositionApi(
    tag: String,
    private val latitude: Double,
    private val longitude: Double,
    private val accessId: String?,
    private val fallbackPosition: String?
) : RetryableRequest(tag) {

    override fun getUrl() = "https://api.example/aos/v2/getposition"

    override fun getToken(): String? {
        // An empty fallbackPosition counts as absent, so "" falls through to the session access
        // token.
        return if (!fallbackPosition.isNullOrEmpty()) {
            fallbackPosition
        } else {
            GalnoToApplication.getSessionManager()?.getAccessToken()
        }
    }

    override fun onSuccess(data: String) {
        val position = JsonParser.parseString(data).asJsonObject.get("position").asString
        // The callback runs on handler, not on the thread that parsed the response.
        handler.post { notifyPosition(this, position) }
    }

    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        params["latitude"] = latitude
        params["longitude"] = longitude
        params.putIfNotNull("accessId", accessId)
        return params
    }

    companion object {
        private fun notifyPosition(request: GetPositionApi, position: String) {
            val callback = request.getCallback()
            callback?.onSuccess(position)
        }
    }
}
