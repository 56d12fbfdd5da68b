/*
 * Fetches newly received regards and delivers them as a list of NewRegardReceivedBean, converting
 * each element of the response's data array with Gson.
 */
package com.zendator.galnoto.http.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.regard.bean.NewRegardReceivedBean

class GetNewRegardApi(tag: String) : BaseRefreshTokenApi<List<NewRegardReceivedBean>>(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/getnewregards"
    }

    override fun onThreadRequestSuccess(data: String) {
        val rootObj: JsonObject = JsonParser.parseString(data).asJsonObject
        // The root must be a JSON object holding a data array; an empty array gives the listener
        // an empty list, not null.
        val jsonArray = rootObj.getAsJsonArray("data")

        val dataArray = ArrayList<NewRegardReceivedBean>()

        for(item in jsonArray){
            val itemObj : JsonObject = item.asJsonObject
            // Every element must be a JSON object, since each is cast with asJsonObject before
            // Gson maps it.
            val data = Gson().fromJson(itemObj, NewRegardReceivedBean::class.java)
            dataArray.add(data)
        }

        myHandler.post {
            httpListener?.requestSuccess(dataArray)
        }
    }
}
