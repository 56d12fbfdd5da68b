package app.matchmaking2

import com.zendator.core.network.SuspendNetworkApi

internal class ReportHelperContactApi(tag: String) : SuspendNetworkApi<Any>(tag) {
    override val url: String = "https://api.example/aos/v2/reporthelpercontact"

    /**
     * Whatever the body holds, the result is always Unit.
     */
    override fun parseResponse(json: String): Any = Unit.also { checkJson(json) }

    // The response body carries nothing that is used.
    fun checkJson(json: String) {}
}
