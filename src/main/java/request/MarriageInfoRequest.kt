/*
 * Reads the boolean field "pass" from the JSON response and posts it to the callback through
 * getHandler.
 */
package request

import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RetryableRequest

class MarriageInfoRequest : RetryableRequest {
    constructor(tag: String) : super(tag)

    override fun getUrl(): String {
        return "https://api.dating.example/aos/v2/getmarriageinfo"
    }

    override fun onSuccess(data: String) {
        // A body that is not a JSON object, or that lacks "pass", throws here, so the callback is
        // not invoked.
        val json = JsonParser.parseString(data).asJsonObject
        val pass = json["pass"].asBoolean
        getHandler().post { getCallback()?.onResult(pass) }
    }
}
