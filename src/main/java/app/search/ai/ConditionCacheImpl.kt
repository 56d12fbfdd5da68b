/*
 * Exposes one process-wide ConditionCache by forwarding every call to a single ConditionCacheStore
 * with its default owner-id provider. As a result, all callers share the same cached snapshot.
 */
package app.search.ai

import com.zendator.galnoto.search.ai.cache.AiSearchConditionResultSnapshot
import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState

object ConditionCacheImpl : ConditionCache {

    private val store = ConditionCacheStore()

    override fun updateCount(count: Int) = store.updateCount(count)

    override fun put(
        condition: AiSearchConditionUiState,
        snapshot: AiSearchConditionResultSnapshot
    ) = store.put(condition, snapshot)

    override fun get(condition: AiSearchConditionUiState): AiSearchConditionResultSnapshot? =
        store.get(condition)
}
