/*
 * Fetches recommended search words and returns them to the callback as a list of
 * SearchKeyWordBean.
 */
package app.request

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.framework.data.search.SearchKeyWordBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class RecommendWordsRequest(tag: String) : RetryableRequest(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/getrecword"
    }

    override fun handleResponse(data: String) {
        val beanList = ArrayList<SearchKeyWordBean>()

        // Each element of the top-level data array becomes one bean, kept in array order; an empty
        // array yields an empty list.
        val root = JsonParser.parseString(data).getAsJsonObject()
        val arr = root.getAsJsonArray("data")
        for (element in arr) {
            val bean = Gson().fromJson(element, SearchKeyWordBean::class.java)!!
            beanList.add(bean)
        }

        handler.post { callback?.onSuccess(beanList) }
    }
}
