/*
 * Reads the story sample from a fixed endpoint by overriding url, and turns the JSON reply into a
 * StorySampleResponse with the shared network Gson.
 */
package com.zendator.galnoto.zalnoren.share.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.getNetworkJsonGson
import com.zendator.galnoto.zalnoren.share.model.response.StorySampleResponse

/**
 * Fetches the love-story sample.
 */
class GetStorySampleApi constructor(
    tag: String,
) : SuspendNetworkApi<StorySampleResponse>(tag) {

    override val url: String = "https://api.example/aos/v2/getstorysample"

    /**
     * On malformed JSON, Gson throws a JsonSyntaxException here rather than returning a response.
     */
    override fun parseResponse(json: String): StorySampleResponse =
        getNetworkJsonGson().fromJson(json, StorySampleResponse::class.java)
}
