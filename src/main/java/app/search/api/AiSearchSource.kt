package app.search.api

import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.search.ai.model.response.AiSearchPreferenceResponse

/**
 * Suspending lookup of the AI search preference; the argument is the request tag.
 */
interface AiSearchSource {
    suspend fun searchAi(tag: String): NetworkResult<AiSearchPreferenceResponse>
}
