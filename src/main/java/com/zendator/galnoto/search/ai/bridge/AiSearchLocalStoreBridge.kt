/*
 * Reads and updates locally stored AI search state. Recording a query, clearing history and saving
 * a placeholder index each return the updated snapshot inside a Result, so a write can report
 * failure, while readSnapshot returns its snapshot directly.
 */
package com.zendator.galnoto.search.ai.bridge

import com.zendator.galnoto.search.ai.model.AiSearchLocalSnapshot
import com.zendator.galnoto.search.ai.model.AiSearchPlaceholderPool

interface AiSearchLocalStoreBridge {
    suspend fun readSnapshot(): AiSearchLocalSnapshot

    suspend fun recordQuery(finalQuery: String): Result<AiSearchLocalSnapshot>

    suspend fun clearHistory(): Result<AiSearchLocalSnapshot>

    suspend fun savePlaceholderIndex(
        pool: AiSearchPlaceholderPool,
        index: Int
    ): Result<AiSearchLocalSnapshot>
}
