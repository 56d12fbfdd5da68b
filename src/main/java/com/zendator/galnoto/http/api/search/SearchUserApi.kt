/*
 * Runs a paged user search, copying the filter fields from a `SearchPreferenceBean` into the POST
 * body with the page number. Age, height, same-city and face-verify filters are always written,
 * while the remaining filters go through `tryPut`. The JSON result is parsed into a
 * `SearchResultBean` and posted to the listener on `myHandler`, with null for an empty response.
 */
package com.zendator.galnoto.http.api.search

import com.google.gson.Gson
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.search.bean.SearchPreferenceBean
import com.zendator.galnoto.search.bean.SearchResultBean

class SearchUserApi(tag: String, private val condition: SearchPreferenceBean, private val page: Int) : BaseRefreshTokenApi<SearchResultBean>(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/searchuser"
    }

    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        // These six filters are assigned directly, so each is always present in the body.
        body["minAge"] = condition.minAge
        body["maxAge"] = condition.maxAge
        body["sameCity"] = condition.sameCity
        body["minHeight"] = condition.minHeight
        body["maxHeight"] = condition.maxHeight
        body["faceVerify"] = condition.faceVerify
        // The optional filters go through `tryPut` instead of direct assignment; `wordIds` at
        // least can be null, when `words` is null.
        body.tryPut("aim", condition.aim)
        body.tryPut("eduType", condition.eduType)
        body.tryPut("region", condition.region)
        body.tryPut("mbti", condition.mbti)
        // Only the `kId` of each chosen keyword is sent. For example, two words with `kId` 3 and 7
        // send `wordIds` as [3, 7].
        body.tryPut("wordIds", condition.words?.map { it.kId })
        // `page` is fixed when the object is built, so each page of results needs a new instance.
        body["page"] = page
        return body
    }

    override fun onThreadRequestSuccess(data: String) {
        val bean =
            if (data.isNotEmpty()) Gson().fromJson(data, SearchResultBean::class.java) else null
        myHandler.post {
            if (httpListener != null) httpListener!!.requestSuccess(bean)
        }
    }
}
