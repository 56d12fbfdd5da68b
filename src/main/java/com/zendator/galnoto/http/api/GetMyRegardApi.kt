/*
 * Requests the user's regards, filtered by the reply flag sent in the body, and turns the
 * response's data array into RegardReceivedBean objects, one per element in array order. The
 * finished list goes to the listener through myHandler.
 */
package com.zendator.galnoto.http.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.regard.bean.RegardReceivedBean

class GetMyRegardApi(tag: String,private val reply : Boolean) : BaseRefreshTokenApi<List<RegardReceivedBean>>(tag) {
    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        // Added to the map the base class builds, so its entries are kept and reply is sent
        // alongside them.
        map["reply"] = reply
        return map
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/getmyregards"
    }

    override fun onThreadRequestSuccess(data: String) {
        val rootObj: JsonObject = JsonParser.parseString(data).asJsonObject
        val jsonArray = rootObj.getAsJsonArray("data")

        val dataArray = ArrayList<RegardReceivedBean>()

        for(item in jsonArray){
            val itemObj : JsonObject = item.asJsonObject
            // This data is the item's bean and shadows the response string parameter of the same
            // name.
            val data = Gson().fromJson(itemObj, RegardReceivedBean::class.java)
            dataArray.add(data)
        }

        myHandler.post {
            httpListener?.requestSuccess(dataArray)
        }
    }
}
