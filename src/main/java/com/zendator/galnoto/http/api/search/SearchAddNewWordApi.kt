/*
 * Submits a new search word to the server in the POST body. The raw response text is passed to the
 * listener unparsed on `myHandler`.
 */
package com.zendator.galnoto.http.api.search

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class SearchAddNewWordApi(tag: String, private val word: String) :
    BaseRefreshTokenApi<String>(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/addnewword"
    }

    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body["word"] = word
        return body
    }

    /**
     * An empty response is still delivered as success.
     */
    override fun onThreadRequestSuccess(data: String) {
        myHandler.post { if (httpListener != null) httpListener!!.requestSuccess(data) }
    }
}
