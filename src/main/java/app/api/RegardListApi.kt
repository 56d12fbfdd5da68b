/*
 * Fetches a regard list of the given type and delivers it parsed as RegardListBean, or null when
 * the body is empty.
 */
package app.api

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.regard.bean.RegardListBean

class RegardListApi(
    tag: String,
    private val nids: List<*>?,
    private val timeline: Long?,
    private val type: Int
) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/getregardlist"

    /**
     * type is always sent. nids is added only when it has entries, and timeline only when it is
     * non-null, so a call with both absent sends just type and the base parameters.
     */
    override fun getParams(): MutableMap<String, Any?> = super.getParams().apply {
        if (!nids.isNullOrEmpty()) {
            put("nids", nids)
        }
        if (timeline != null) {
            put("timeline", timeline)
        }
        put("type", type)
    }

    override fun onSuccess(data: String) {
        val resultBean: RegardListBean? = if (!data.isNullOrEmpty()) {
            Gson().fromJson(data, RegardListBean::class.java)
        } else null
        handler.post { listener?.onResult(resultBean) }
    }
}
