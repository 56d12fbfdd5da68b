/*
 * Fetches a share signature, takes only its sign field from the response, and posts that field to
 * the listener through the handler.
 */
package com.zendator.galnoto.http.api.pelrevo

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class GetPelreVoShareSignApi(tag: String) : BaseRefreshTokenApi<String>(tag) {

    override fun getUrl(): String = "https://api.app.example/aos/v2/getsign"

    override fun onThreadRequestSuccess(data: String) {
        // An empty body, or a JSON object with no sign key, gives null; for example, a body of
        // {"sign":"abc"} gives abc.
        val realData = if (data.isNotEmpty()) {
            val jsonElement = JsonParser.parseString(data)
            if (jsonElement.asJsonObject.has("sign")) {
                Gson().fromJson(jsonElement.asJsonObject.get("sign"), String::class.java)
            } else {
                null
            }
        } else {
            null
        }
        myHandler.post {
            httpListener?.requestSuccess(realData)
        }
    }

}
