/*
 * Keeps at most one result snapshot in memory, tagged with the current account id and a key built
 * from the search condition. Restore, save and count updates each compare or record the owner, so
 * a snapshot saved under one account is never returned for another. All four operations are
 * synchronized on the instance, so they never interleave on the single entry.
 */
package com.zendator.galnoto.search.ai.cache

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState

internal class InMemoryAiSearchConditionResultCache(
    private val ownerIdProvider: () -> String = { runCatching { AccountRuntimeServices.reader.userId() }.getOrDefault("") }
) : AiSearchConditionResultCache {
    private data class Entry(
        val ownerId: String,
        val key: ConditionKey,
        val snapshot: AiSearchConditionResultSnapshot
    )

    private var entry: Entry? = null

    // The cached result is dropped once the account or the search condition no longer matches.
    @Synchronized
    override fun restore(condition: AiSearchConditionUiState): AiSearchConditionResultSnapshot? {
        val cached = entry ?: return null
        if (cached.ownerId != ownerIdProvider()) {
            entry = null
            return null
        }
        // The owner is checked before the condition key, and a mismatch of either one discards the
        // entry rather than just skipping it.
        val key = ConditionKey.from(condition)
        if (cached.key != key) {
            entry = null
            return null
        }
        return cached.snapshot
    }

    @Synchronized
    override fun save(condition: AiSearchConditionUiState, snapshot: AiSearchConditionResultSnapshot) {
        // Replaces any earlier entry, whoever owned it.
        entry = Entry(ownerIdProvider(), ConditionKey.from(condition), snapshot)
    }

    @Synchronized
    override fun updateSearchCardNum(count: Int) {
        val ownerId = ownerIdProvider()
        // With no entry, or one owned by another account, the entry is dropped; otherwise only the
        // count changes, clamped so -3 is stored as 0.
        entry = entry?.takeIf { it.ownerId == ownerId }?.let {
            it.copy(snapshot = it.snapshot.copy(searchCardNum = count.coerceAtLeast(0)))
        }
    }

    @Synchronized
    override fun clear() {
        entry = null
    }

    // Region and MBTI values are held as sets, so their order and duplicates don't affect
    // matching: [a, b, a] and [b, a] give equal keys.
    private data class ConditionKey(
        val minAge: Int,
        val maxAge: Int,
        val minHeight: Int,
        val maxHeight: Int,
        val aim: Int,
        val eduType: Int,
        val region: Set<String>,
        val mbti: Set<String>,
        val faceVerify: Boolean,
        val sameCity: Boolean
    ) {
        companion object {
            fun from(condition: AiSearchConditionUiState) = ConditionKey(
                minAge = condition.minAge,
                maxAge = condition.maxAge,
                minHeight = condition.minHeight,
                maxHeight = condition.maxHeight,
                aim = condition.aim,
                eduType = condition.eduType,
                region = condition.region.toSet(),
                mbti = condition.mbti.toSet(),
                faceVerify = condition.faceVerify,
                sameCity = condition.sameCity
            )
        }
    }
}
