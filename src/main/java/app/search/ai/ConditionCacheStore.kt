/*
 * Holds at most one entry, tagged with the owner id current at put time, and every operation is
 * synchronized on the store. put overwrites the entry. get returns the snapshot only when both the
 * owner and the normalized condition key match, and otherwise clears the entry. updateCount
 * rewrites the stored card count for the same owner and drops the entry for any other owner.
 */
package app.search.ai

import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.search.ai.cache.AiSearchConditionResultSnapshot
import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState

/**
 * Owner-scoped cache for a single AI-search condition snapshot.
 *
 * The cache stores the latest condition + result pair for the current owner.
 */
internal class ConditionCacheStore(
    private val ownerIdProvider: () -> String = { currentOwnerId() }
) : ConditionCache {

    // Null means nothing is cached. Each change replaces the whole Entry instead of mutating it.
    private var cachedEntry: Entry? = null

    @Synchronized
    override fun updateCount(count: Int) {
        val ownerId = ownerIdProvider()
        // If the owner changed, takeIf yields null and the entry is discarded. Negative counts are
        // clamped, so -3 stores 0.
        cachedEntry = cachedEntry
            ?.takeIf { it.ownerId == ownerId }
            ?.let { entry ->
                entry.copy(snapshot = entry.snapshot.copy(searchCardNum = count.coerceAtLeast(0)))
            }
    }

    @Synchronized
    override fun put(
        condition: AiSearchConditionUiState,
        snapshot: AiSearchConditionResultSnapshot
    ) {
        cachedEntry = Entry(
            ownerId = ownerIdProvider(),
            key = ConditionKey.fromCondition(condition),
            snapshot = snapshot
        )
    }

    @Synchronized
    override fun get(condition: AiSearchConditionUiState): AiSearchConditionResultSnapshot? {
        val entry = cachedEntry ?: return null
        if (entry.ownerId != ownerIdProvider()) {
            cachedEntry = null
            return null
        }
        // A different condition clears the entry, so asking again with the earlier condition also
        // misses.
        if (entry.key != ConditionKey.fromCondition(condition)) {
            cachedEntry = null
            return null
        }
        return entry.snapshot
    }

    // Region and mbti become sets, so order and duplicates do not affect equality: [a, b, a] and
    // [b, a] give the same key.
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
            fun fromCondition(condition: AiSearchConditionUiState): ConditionKey {
                return ConditionKey(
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

    private data class Entry(
        val ownerId: String,
        val key: ConditionKey,
        val snapshot: AiSearchConditionResultSnapshot
    )

    private companion object {
        private fun currentOwnerId(): String {
            // Any exception while reading the user id falls back to an empty id instead of
            // propagating.
            return runCatching { RuntimeRegistry.instance.getAccountReader().getUserId() }.getOrDefault("")
        }
    }
}
