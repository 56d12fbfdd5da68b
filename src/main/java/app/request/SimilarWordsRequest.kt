/*
 * Asks for words similar to the given word and returns them to the callback as a list of
 * SearchKeyWordBean.
 */
package app.request

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.framework.data.search.SearchKeyWordBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class SimilarWordsRequest(tag: String, private val word: String) : RetryableRequest(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/getsimilarword"
    }

    public override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        // The query word is added to the base parameters under the key word.
        params["word"] = word
        return params
    }

    override fun handleResponse(data: String) {
        val beanList = ArrayList<SearchKeyWordBean>()

        // Each entry of the data array is parsed on its own, so the list matches the array's
        // length and order.
        val root = JsonParser.parseString(data).getAsJsonObject()
        val arr = root.getAsJsonArray("data")
        for (element in arr) {
            val bean = Gson().fromJson(element, SearchKeyWordBean::class.java)!!
            beanList.add(bean)
        }

        handler.post { callback?.onSuccess(beanList) }
    }
}
