/*
 * Builds the match list request body from distance, update days, the device timezone and optional
 * search filters. It then parses the JSON reply with Gson into a SessionSearchUserBeanListBean.
 */
package app.request

import com.google.gson.Gson
import com.zendator.framework.data.search.SessionSearchUserBeanListBean
import com.zendator.galnoto.http.api.base.BaseFlowApi
import app.format.TimeFormatter

class MatchListRequest(
    tag: String,
    private val mDistance: Int,
    private val mUpdateDays: Int,
    private val mSearchId: String?,
    private val mUid: String?,
    private val mKeyWord: String?
) :
    BaseFlowApi<SessionSearchUserBeanListBean>(tag) {
    protected override fun getUrl(): String {
        return "https://api.example/aos/v2/matchlist"
    }

    override fun assembleBody(body: MutableMap<String, Any?>) {
        body["distance"] = mDistance
        body["updateDay"] = mUpdateDays
        val timeFormatter: TimeFormatter = TimeFormatter
        // The timezone value is the formatter's output for the current hour offset.
        body["timezone"] = timeFormatter.formatDecimal(timeFormatter.timezoneOffsetHours())
        // searchId, uid and keywords are written only when non-null, so an absent filter leaves
        // its key out of the body rather than storing null.
        if (mSearchId != null) {
            body["searchId"] = mSearchId
        }
        if (mUid != null) {
            body["uid"] = mUid
        }
        if (mKeyWord != null) {
            body["keywords"] = mKeyWord
        }
    }

    override fun parseResponse(json: String): SessionSearchUserBeanListBean {
        var bean: SessionSearchUserBeanListBean? = null
        if (json.length > 0) {
            bean = Gson().fromJson(json, SessionSearchUserBeanListBean::class.java)
        }
        return bean!!
    }
}
