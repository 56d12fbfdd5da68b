/*
 * Requests one page of user search, taking every filter from a SearchPreferenceBean. It delivers
 * the Gson-parsed SearchResultBean to the callback, or null when the reply is empty.
 */
package app.request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.search.bean.SearchPreferenceBean
import com.zendator.galnoto.search.bean.SearchResultBean
import app.view3.putIfNotNull

class SearchUserRequest(
    tag: String,
    private val condition: SearchPreferenceBean,
    private val page: Int
) : RetryableRequest(tag) {
    override fun getUrl(): String {
        return "https://api.example/aos/v2/searchuser"
    }

    public override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        // The age, city, height and face-verify filters are always written, whatever their values.
        params["minAge"] = condition.minAge
        params["maxAge"] = condition.maxAge
        params["sameCity"] = condition.sameCity
        params["minHeight"] = condition.minHeight
        params["maxHeight"] = condition.maxHeight
        params["faceVerify"] = condition.faceVerify

        // These four optional filters go through putIfNotNull, unlike the fixed fields above.
        params.putIfNotNull("aim", condition.aim)
        params.putIfNotNull("eduType", condition.eduType)
        params.putIfNotNull("region", condition.region)
        params.putIfNotNull("mbti", condition.mbti)

        // wordIds holds the kId of each chosen word in order, so two words give a two-element
        // list; null words give null ids.
        val ids = condition.words
            ?.map { it.kId }
        params.putIfNotNull("wordIds", ids)
        params["page"] = page
        return params
    }

    override fun handleResponse(data: String) {
        var bean: SearchResultBean? = null
        if (data.length > 0) {
            bean = Gson().fromJson(data, SearchResultBean::class.java)
        }
        val finalBean: SearchResultBean? = bean
        handler.post { callback?.onSuccess(finalBean) }
    }
}
