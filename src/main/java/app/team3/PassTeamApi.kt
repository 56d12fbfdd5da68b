/*
 * Tells the pass-team endpoint that a team was passed, with an optional reason, report entity and
 * images. The call yields Unit.
 */
package app.team3

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.ixlavo.recommend.model.request.PassTeamRequest

class PassTeamApi(
    tag: String,
    private val request: PassTeamRequest
) : SuspendNetworkApi<Unit>(tag) {

    override val url = "https://api.example/aos/v2/passteam"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["teamId"] = request.teamId

        // Each optional field is read into a local and sent only when present. reason and image
        // must also be non-empty, while any non-null reportEntity is sent, including 0.
        val reason = request.reason
        if (!reason.isNullOrEmpty()) {
            body["reason"] = request.reason as String
        }

        val reportEntity = request.reportEntity
        if (reportEntity != null) {
            body["reportEntity"] = request.reportEntity as Int
        }

        val images = request.image
        if (!images.isNullOrEmpty()) {
            body["image"] = request.image as List<String>
        }
    }

    override fun parseResponse(json: String) {
        checkJson(json)
    }

    fun checkJson(json: String) {
    }
}
