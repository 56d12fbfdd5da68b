/*
 * Asks the server for keywords similar to the given word, sending the word in the POST body. The
 * response's `data` array is converted element by element into `SearchKeyWordBean` objects, and
 * the finished list is posted to the listener on `myHandler`.
 */
package com.zendator.galnoto.http.api.search

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.framework.data.search.SearchKeyWordBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class SearchGetSimilarWordApi(tag: String, private val word: String) : BaseRefreshTokenApi<List<SearchKeyWordBean>>(tag) {
    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        // The word is sent exactly as passed, with no trimming and no empty check.
        body["word"] = word
        return body
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/getsimilarword"
    }

    override fun onThreadRequestSuccess(data: String) {
        val arrayList: MutableList<SearchKeyWordBean> = ArrayList()
        // Needs an object with a `data` array; any other shape throws here before anything is
        // posted.
        val array = JsonParser.parseString(data).asJsonObject.getAsJsonArray("data")
        for (jsonElement in array) {
            val bean = Gson().fromJson(jsonElement, SearchKeyWordBean::class.java)
            arrayList.add(bean!!)
        }
        myHandler.post { if (httpListener != null) httpListener!!.requestSuccess(arrayList) }
    }
}
