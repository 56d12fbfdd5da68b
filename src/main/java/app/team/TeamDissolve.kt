/*
 * Asks the server to dissolve the team with teamId as the only body field; parseResponse returns
 * UnitValue.INSTANCE after calling checkResponse.
 */
package app.team

import app.core.UnitValue
import com.zendator.core.network.SuspendNetworkApi

class TeamDissolve(tag: String, private val teamId: String) : SuspendNetworkApi<Any>(tag) {

    override val url = "https://api.example/aos/v2/teamdissolve"

    override fun buildBody(body: MutableMap<String, Any?>) {
        body["teamId"] = teamId
    }

    fun checkResponse(json: String) {
    }

    override fun parseResponse(json: String): Any {
        checkResponse(json)
        return UnitValue.INSTANCE
    }
}
