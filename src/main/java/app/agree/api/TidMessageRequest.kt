/*
 * Fetches messages for a single tid, sent as a one-element tidList built from uid and filtered by
 * status. The callback receives only the first entry of the parsed list.
 */
package app.agree.api

import com.google.gson.Gson
import com.zendator.galnoto.agree.bean.AgreeListBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class TidMessageRequest(tag: String, uid: String, private val status: Int) : RetryableRequest(tag) {

    private var tidList: List<String> = listOf(uid)

    override fun getUrl(): String {
        return "https://api.example/aos/v2/getmsgbytid"
    }

    override fun onResponse(data: String) {
        var res: AgreeListBean? = null
        if (data.isNotEmpty()) {
            res = Gson().fromJson(data, AgreeListBean::class.java)
        }
        val resData = res
        // The result is null when the body is empty, when data is null or when the list is empty.
        // Entries after the first are dropped.
        mHandler.post { callback?.onSuccess(resData?.data?.getOrNull(0)) }
    }

    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        params["tidList"] = tidList
        params["status"] = status
        return params
    }

}
