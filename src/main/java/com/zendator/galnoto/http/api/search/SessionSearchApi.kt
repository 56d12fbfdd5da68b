/*
 * Loads the session match list through `BaseFlowApi`. This API fills a body map in `assembleBody`
 * and converts the raw JSON in `parseResponse`, instead of overriding `getBody` and the success
 * callback. Distance, update-day window and time zone are always sent, while `searchId`, `uid` and
 * `keywords` are added only when non-null.
 */
package com.zendator.galnoto.http.api.search

import com.google.gson.Gson
import com.zendator.framework.data.search.SessionSearchUserBeanListBean
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.http.api.base.BaseFlowApi

class SessionSearchApi(tag: String, private val distance: Int, private val updateDay: Int, private val searchId: String?, private val uid: String?, private val keywords: String?) :

    BaseFlowApi<SessionSearchUserBeanListBean>(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/matchlist"
    }

    /**
     * Null optional arguments are left out of the body entirely rather than sent as null values.
     */
    override fun assembleBody(body: MutableMap<String, Any?>) {
        body["distance"] = distance
        body["updateDay"] = updateDay
        // Sends the same hour-based offset format as `RecommendTodayApi`.
        body["timezone"] = DateUtils.formatHourZoneOffset(DateUtils.getHourZoneOffset())
        searchId?.let { body["searchId"] = it }
        uid?.let { body["uid"] = it }
        keywords?.let { body["keywords"] = it }
    }

    /**
     * An empty response becomes null, and the trailing `!!` then throws, so an empty body raises
     * an exception instead of returning a result.
     */
    override fun parseResponse(json: String): SessionSearchUserBeanListBean {
        return if (json.isNotEmpty()) {
            Gson().fromJson(json, SessionSearchUserBeanListBean::class.java)
        } else {
            null
        }!!
    }
}
