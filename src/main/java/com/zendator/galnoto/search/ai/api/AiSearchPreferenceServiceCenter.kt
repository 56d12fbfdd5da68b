/*
 * Singleton implementation of the preference service that builds a new AiSearchPreferenceApi on
 * each call and suspends until its result arrives.
 */
package com.zendator.galnoto.search.ai.api

import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.search.ai.model.response.AiSearchPreferenceResponse

object AiSearchPreferenceServiceCenter : AiSearchPreferenceService {

    override suspend fun loadPreference(tag: String): NetworkResult<AiSearchPreferenceResponse> {
        return AiSearchPreferenceApi(tag).await()
    }
}
