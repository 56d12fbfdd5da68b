/*
 * Fetches extra suggestions and passes the list found under the response's "extra" key to the
 * listener through handler.post.
 */
package app.user.request

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.recommend.beans.SuggestInfoBean

class ExtraSuggestRequest(tag: String): RetryableRequest(tag){
    override fun getUrl(): String = "https://api.example/aos/v2/getextrasuggest"

    override fun parseResponse(data: String) {
        // Unlike the sibling requests, there is no empty-data check here, so data must parse to a
        // JSON object or asJsonObject throws.
        val element = JsonParser.parseString(data)
        // TypeToken.getParameterized builds the List<SuggestInfoBean> type at runtime, so Gson
        // creates SuggestInfoBean elements rather than generic maps.
        val extra: List<SuggestInfoBean> = Gson().fromJson<List<SuggestInfoBean>>(
            element.asJsonObject.get("extra"),
            TypeToken.getParameterized(List::class.java, SuggestInfoBean::class.java).type
        )
        handler.post { notifyListener(extra) }
    }

    private fun notifyListener(extra: List<SuggestInfoBean>?) {
        httpListener?.onSuccess(extra)
    }
}
