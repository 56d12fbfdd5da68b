package app.search.api

import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.search.ai.model.response.AiSearchPreferenceResponse

/**
 * Stateless singleton; each call builds a new SearchPreferenceApi for its tag.
 */
object AiSearchSourceImpl : AiSearchSource {
    override suspend fun searchAi(tag: String): NetworkResult<AiSearchPreferenceResponse> =
        SearchPreferenceApi(tag).await()
}
