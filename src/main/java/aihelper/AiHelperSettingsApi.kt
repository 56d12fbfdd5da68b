/*
 * Sends the AI helper settings as a suspend network request. Each constructor flag goes into the
 * body only when it is non-null, so a caller can change one setting and leave the rest alone. The
 * response text is passed to onJsonReceived and Unit is returned.
 */
package aihelper

import com.zendator.core.network.SuspendNetworkApi

class AiHelperSettingsApi(
    tag: String,
    private val auth: Boolean? = null,
    private val authRelation: Boolean? = null,
    private val bestieAwake: Boolean? = null,
    private val bestieGuideShown: Boolean? = null
) : SuspendNetworkApi<Any?>(tag) {
    private val apiUrl = "https://app.example/aos/v2/setaihelpersettings"

    override val url: String get() = apiUrl

    override fun buildBody(body: MutableMap<String, Any?>) {
        auth?.let { body["auth"] = it }
        authRelation?.let { body["authRelation"] = it }
        bestieAwake?.let { body["bestieAwake"] = it }
        bestieGuideShown?.let { body["bestieGuideShown"] = it }
    }

    override fun parseResponse(response: String): Any? {
        onJsonReceived(response)
        return Unit
    }

    fun onJsonReceived(json: String) {}
}
