/*
 * Submits a name and reads the integer "state" from the JSON response. The callback gets that
 * value, or null when the field is missing or cannot be read. The result is posted through
 * getHandler.
 */
package request

import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.zendator.galnoto.http.api.base.RetryableRequest

import kotlin.jvm.internal.Ref

class SetRealNameRequest(
    httpTag: String, private val name: String
) : RetryableRequest(httpTag) {

    override fun getUrl(): String {
        return "https://api.dating.example/aos/v2/setchsiveriname"
    }

    override fun getParams(): MutableMap<String, Any> { // 设置参数
        val params: MutableMap<String, Any> = super.getParams()
        params["name"] = name
        return params
    }

    override fun onSuccess(data: String) {
        // The Ref holder lets the posted lambda read a value that may be set later in this method;
        // its element starts as null.
        val intObj = Ref.ObjectRef<Int>()
        val json = JsonParser.parseString(data)
        if (json.asJsonObject.has("state")) {
            try {
                // A JsonSyntaxException is swallowed and leaves element null. Other exceptions
                // thrown while reading state are not caught.
                intObj.element = json.asJsonObject["state"].asInt
            } catch (e: JsonSyntaxException) {
            }
        }
        getHandler().post {
            getCallback()?.onResult(intObj.element)
        }
    }
}
