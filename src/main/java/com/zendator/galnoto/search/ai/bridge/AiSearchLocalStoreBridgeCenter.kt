/*
 * Forwards local search store calls to whichever implementation was registered last, held in one
 * volatile field. Reads never fail: a missing delegate or a thrown exception gives an empty
 * snapshot, while writes report either case as a failed Result.
 */
package com.zendator.galnoto.search.ai.bridge

import com.zendator.galnoto.search.ai.model.AiSearchLocalSnapshot
import com.zendator.galnoto.search.ai.model.AiSearchPlaceholderPool

/**
 * 本地存储 bridge 的注册入口，负责持有并委派具体实现。
 * 未注册时读取返回空快照，其余操作返回失败。
 */
internal object AiSearchLocalStoreBridgeCenter : AiSearchLocalStoreBridge {

    /**
     * Volatile makes a delegate set by register visible to coroutines on other threads, and a
     * later register replaces the earlier one.
     */
    @Volatile
    private var bridge: AiSearchLocalStoreBridge? = null

    fun register(bridge: AiSearchLocalStoreBridge) {
        this.bridge = bridge
    }

    override suspend fun readSnapshot(): AiSearchLocalSnapshot {
        return runCatching {
            bridge?.readSnapshot() ?: AiSearchLocalSnapshot()
        }.getOrDefault(AiSearchLocalSnapshot())
    }

    override suspend fun savePlaceholderIndex(pool: AiSearchPlaceholderPool, index: Int): Result<AiSearchLocalSnapshot> {
        // The field is copied once so that the null check and the call use the same delegate even
        // if register runs in between.
        val current = bridge ?: return notRegisteredFailure()
        return runCatching {
            // Exceptions thrown by the delegate become a failed Result, and a Result it returns,
            // failed or not, is passed through unchanged.
            current.savePlaceholderIndex(pool, index)
        }.getOrElse { Result.failure(it) }
    }

    override suspend fun recordQuery(finalQuery: String): Result<AiSearchLocalSnapshot> {
        val current = bridge ?: return notRegisteredFailure()
        return runCatching {
            current.recordQuery(finalQuery)
        }.getOrElse { Result.failure(it) }
    }

    override suspend fun clearHistory(): Result<AiSearchLocalSnapshot> {
        val current = bridge ?: return notRegisteredFailure()
        return runCatching {
            current.clearHistory()
        }.getOrElse { Result.failure(it) }
    }

    private fun <T> notRegisteredFailure(): Result<T> =
        Result.failure(IllegalStateException("AiSearchLocalStoreBridge is not registered"))
}
