/*
 * Contract for caching a search result snapshot by search condition: restore it, save it, adjust
 * its card count, or clear it.
 */
package com.zendator.galnoto.search.ai.cache

import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState

internal interface AiSearchConditionResultCache {
    fun restore(condition: AiSearchConditionUiState): AiSearchConditionResultSnapshot?
    fun save(condition: AiSearchConditionUiState, snapshot: AiSearchConditionResultSnapshot)
    fun updateSearchCardNum(count: Int)
    fun clear()
}
