/*
 * Fetches the user's saved search preferences and parses them into a `SearchPreferenceBean`, which
 * is then delivered on `myHandler`.
 */
package com.zendator.galnoto.http.api.search

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.search.bean.SearchPreferenceBean

class SearchPreferenceApi(tag: String) : BaseRefreshTokenApi<SearchPreferenceBean>(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/searchpreference"
    }

    override fun onThreadRequestSuccess(data: String) {
        // An empty response gives a null bean, which is still passed to `requestSuccess` rather
        // than reported as an error.
        val bean =
            if (data.isNotEmpty()) Gson().fromJson(data, SearchPreferenceBean::class.java) else null
        myHandler.post {
            if (httpListener != null) httpListener!!.requestSuccess(bean)
        }
    }
}
