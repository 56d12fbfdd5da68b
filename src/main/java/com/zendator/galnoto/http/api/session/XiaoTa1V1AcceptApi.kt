/*
 * Accepts a match with the user uid. It delivers a MessageContent taken from the response's
 * simpState field through myHandler, or null when that field is absent.
 */
package com.zendator.galnoto.http.api.session

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class XiaoTa1V1AcceptApi(tag: String, private val uid: String):BaseRefreshTokenApi<MessageContent>(tag) {
    override fun getBody(): MutableMap<String, Any?> {
        val map = super.getBody()
        map["uid"] = uid
        return map
    }
    override fun getUrl(): String = "https://api.example/aos/v2/acceptmatch"

    override fun onThreadRequestSuccess(data: String) {
        // The response is read as a JSON object; a body that is not an object makes asJsonObject
        // throw instead of reaching the null branch.
        val jsonElement = JsonParser.parseString(data)
        if(jsonElement.asJsonObject.has("simpState")){
            val result = Gson().fromJson(jsonElement.asJsonObject["simpState"], MessageContent::class.java)
            myHandler.post { httpListener?.requestSuccess(result) }
        } else {
            myHandler.post { httpListener?.requestSuccess(null) }
        }
    }

}
