/*
 * Fetches extra suggestions and reports the "extra" array of the response as a List of
 * SuggestInfoBean, posted through myHandler.
 */
package com.zendator.galnoto.http.api.user

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.recommend.beans.SuggestInfoBean

class GetExtraSuggestApi(tag: String) : BaseRefreshTokenApi<List<SuggestInfoBean>>(tag) {
    override fun getUrl(): String = "https://api.app.example/aos/v2/getextrasuggest"

    override fun onThreadRequestSuccess(data: String) {
        // No empty check here, unlike its sibling APIs; the data is parsed as given.
        val extraElement = JsonParser.parseString(data)
        // getParameterized builds the generic list type that a plain class literal cannot express;
        // if "extra" is absent, Gson's fromJson for a null JsonElement returns null.
        val extra = Gson().fromJson<List<SuggestInfoBean>>(
            extraElement.asJsonObject["extra"],
            TypeToken.getParameterized(MutableList::class.java, SuggestInfoBean::class.java).type
        )
        myHandler.post {
            httpListener?.requestSuccess(extra)
        }
    }
}
