/*
 * Submits a name for verification and passes back the state integer from the reply.
 */
package com.zendator.galnoto.http.api.verify

import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class SetVerifyAuthoritativeNameApi(httpTag: String, private val name:String)
    : BaseRefreshTokenApi<Int>(httpTag){

    override fun onThreadRequestSuccess(data: String) {
        // state stays null when the reply has no state key or reading it throws
        // JsonSyntaxException, and the listener is still called with that null.
        var state: Int? = null
        val jsonElement = JsonParser.parseString(data)
        if(jsonElement.asJsonObject.has("state")){
            try {
                state = jsonElement.asJsonObject["state"].asInt
            }catch (_:JsonSyntaxException){
                // state 无法解析时保持为 null
            }
        }
        myHandler.post { httpListener?.requestSuccess(state) }
    }

    override fun getUrl(): String {
        return "https://api.service.example/aos/v2/setchsiveriname"
    }

    override fun getBody(): MutableMap<String, Any?> {
        return super.getBody().apply {
            // name is the only field added to the base body.
            put("name", name)
        }
    }
}
