/*
 * Declares a suspend network call for story samples whose JSON response Gson maps directly into
 * StorySampleResponse.
 */
package app.zalnoren.api

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.zalnoren.share.model.response.StorySampleResponse

class StorySampleApi(tag: String) : SuspendNetworkApi<StorySampleResponse>(tag) {

    override val url: String = "https://api.example/aos/v2/getstorysample"

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException out of this method.
     */
    override fun parseResponse(json: String): StorySampleResponse =
        JsonUtils.getGson().fromJson(json, StorySampleResponse::class.java)
}
