/*
 * Sends a type string and reads the "reason" string from the JSON response. The callback gets that
 * string, or null when the field is absent or reading it throws JsonSyntaxException. The result is
 * posted through getHandler.
 */
package request

import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.zendator.galnoto.http.api.base.RetryableRequest

import kotlin.jvm.internal.Ref

class VerifyFailReasonRequest(tag: String, private val type: String) : RetryableRequest(tag) {

    override fun getUrl(): String {
        return "https://api.dating.example/aos/v2/verifyfailreason"
    }

    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        params["type"] = type
        return params
    }

    override fun onSuccess(data: String) {
        // element stays null unless "reason" is present and read successfully, so callers must
        // handle a null result.
        val reason = Ref.ObjectRef<String>()
        // A body that is not a JSON object throws here or at the has check, before anything is
        // posted.
        val json = JsonParser.parseString(data)
        if (json.asJsonObject.has("reason")) {
            try {
                reason.element = json.asJsonObject["reason"].asString
            } catch (e: JsonSyntaxException) {
            }
        }
        getHandler().post {
            getCallback()?.onResult(reason.element)
        }
    }
}
