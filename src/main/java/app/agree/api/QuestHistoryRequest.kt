/*
 * Requests the question-and-answer history for one sid and parses the JSON reply into AgreeQaBean.
 * The result, or null for an empty body, is posted to the callback through mHandler.
 */
package app.agree.api

import com.google.gson.Gson
import com.zendator.galnoto.agree.bean.AgreeQaBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class QuestHistoryRequest(tag: String, private var sid: String) : RetryableRequest(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/questhistory"
    }

    override fun onResponse(data: String) {
        var res: AgreeQaBean? = null
        if (data.isNotEmpty()) {
            res = Gson().fromJson(data, AgreeQaBean::class.java)
        }
        val resData = res
        mHandler.post { callback?.onSuccess(resData) }
    }

    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        // sid is the only parameter added to those the base request supplies.
        params["sid"] = sid
        return params
    }

}
