/*
 * Fetches the list of real photos as plain strings taken from the response's data array, keeping
 * the array order, and posts the list to the listener.
 */
package com.zendator.galnoto.http.api

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 获取真人照片接口
 */
class GetRealPhotoApi(
    tag: String) : BaseRefreshTokenApi<List<String>>(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/getrealphoto"
    }

    override fun onThreadRequestSuccess(data: String) {
        val rootObj: JsonObject = JsonParser.parseString(data).asJsonObject
        val jsonArray = rootObj.getAsJsonArray("data")

        // The capacity of 10 only presizes the list; more elements still fit because ArrayList
        // grows.
        val dataArray = ArrayList<String>(10)

        for(item in jsonArray){
            // Each element must be a JSON string primitive for asString to succeed.
            val itemObj : String = item.asString
            dataArray.add(itemObj)
        }

        myHandler.post {
            httpListener?.requestSuccess(dataArray)
        }
    }
}
