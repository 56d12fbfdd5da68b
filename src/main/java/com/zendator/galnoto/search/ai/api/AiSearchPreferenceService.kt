/*
 * One suspend call that loads search preferences for a request tag and wraps the outcome in a
 * NetworkResult.
 */
package com.zendator.galnoto.search.ai.api

import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.search.ai.model.response.AiSearchPreferenceResponse

interface AiSearchPreferenceService {
    suspend fun loadPreference(tag: String): NetworkResult<AiSearchPreferenceResponse>
}
