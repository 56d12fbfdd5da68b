/*
 * Fetches agree-list messages for one board type and returns the parsed AgreeListBean to the
 * callback on mHandler's thread. The request always sends the board type, adds a timeline value
 * when one is given, and adds a chat flag for waitReview.
 */
package app.agree.api

import com.google.gson.Gson
import com.zendator.galnoto.agree.bean.AgreeListBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class BoardMessageRequest(tag: String, private val timeline: Long?, private val boardType: String, private val excludeChat: Boolean) : RetryableRequest(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/getmsgbyboardtype"
    }

    /**
     * An empty body skips parsing and reports null, so the callback must accept a null result.
     */
    override fun onResponse(data: String) {
        var res: AgreeListBean? = null
        if (data.isNotEmpty()) {
            res = Gson().fromJson(data, AgreeListBean::class.java)
        }
        val resData = res
        mHandler.post { callback?.onSuccess(resData) }
    }

    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        params["boardType"] = boardType
        timeline?.let { params["timeline"] = it }
        // hasChat is sent only for waitReview with excludeChat false. In every other case the key
        // is left out instead of being sent as false.
        if (boardType == "waitReview" && !excludeChat) {
            params["hasChat"] = true
        }
        return params
    }

}
