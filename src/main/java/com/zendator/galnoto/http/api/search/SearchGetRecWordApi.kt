/*
 * Loads recommended search keywords and turns the response's `data` array into a list of
 * `SearchKeyWordBean`. The list is built on the request thread and then posted to the listener on
 * `myHandler`.
 */
package com.zendator.galnoto.http.api.search

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.framework.data.search.SearchKeyWordBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class SearchGetRecWordApi(tag: String) : BaseRefreshTokenApi<List<SearchKeyWordBean>>(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/getrecword"
    }

    override fun onThreadRequestSuccess(data: String) {
        val arrayList: MutableList<SearchKeyWordBean> = ArrayList()
        // The response must be a JSON object holding a `data` array. Otherwise this throws on the
        // request thread and nothing is posted.
        val array = JsonParser.parseString(data).asJsonObject.getAsJsonArray("data")
        for (jsonElement in array) {
            val bean = Gson().fromJson(jsonElement, SearchKeyWordBean::class.java)
            // A JSON null element deserialises to null and makes `!!` throw, which drops the whole
            // list.
            arrayList.add(bean!!)
        }
        myHandler.post { if (httpListener != null) httpListener!!.requestSuccess(arrayList) }
    }
}
