/*
 * Snapshots are stored and read back per search condition; a count is updated separately from any
 * condition.
 */
package app.search.ai

import com.zendator.galnoto.search.ai.cache.AiSearchConditionResultSnapshot
import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState

/**
 * The AI-search result kept for one search condition.
 */
interface ConditionCache {
    fun updateCount(count: Int)

    fun put(condition: AiSearchConditionUiState, snapshot: AiSearchConditionResultSnapshot)

    /**
     * Nullable, so callers must handle a condition with no snapshot.
     */
    fun get(condition: AiSearchConditionUiState): AiSearchConditionResultSnapshot?
}
