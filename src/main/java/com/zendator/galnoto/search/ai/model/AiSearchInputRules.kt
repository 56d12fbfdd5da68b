/*
 * Cleans AI search input: drafts and stored queries are cut to 300 grapheme clusters and then
 * trimmed, and an empty draft falls back to the placeholder. Recent-query lists are rebuilt with
 * the final query first, then history without duplicates, capped at 10.
 */
package com.zendator.galnoto.search.ai.model

import app.view3.countGraphemes
import app.view3.offsetOfGraphemes

object AiSearchInputRules {
    // Caps the text at 300 grapheme clusters.
    fun truncateToLimit(value: String): String {
        if (value.countGraphemes() <= 300) return value
        // Turns the grapheme limit into a char offset, because take counts UTF-16 chars.
        return value.take(value.offsetOfGraphemes(300))
    }

    fun resolveQuery(
        draft: String,
        placeholder: String,
    ): String {
        // Truncation runs before trim, so the result may end up shorter than 300 clusters.
        val normalizedDraft = truncateToLimit(draft).trim()
        return normalizedDraft.ifEmpty { placeholder }
    }

    // Normalized, non-empty, distinct entries, at most 10.
    fun normalizeHistory(history: List<String>): List<String> =
        history
            .map { normalizeStoredQuery(it) }
            .filter { it.isNotEmpty() }
            .distinct()
            .take(10)

    fun normalizeStoredQuery(value: String): String = truncateToLimit(value).trim()

    fun buildRecentQueries(
        history: List<String>,
        finalQuery: String,
    ): List<String> {
        val normalizedFinalQuery = normalizeStoredQuery(finalQuery)
        // With a blank final query, history keeps its own order.
        if (normalizedFinalQuery.isEmpty()) return normalizeHistory(history)
        val merged = mutableListOf(normalizedFinalQuery)
        normalizeHistory(history).forEach { item ->
            if (item != normalizedFinalQuery && merged.size < 10) merged.add(item)
        }
        return merged.toList()
    }

    // Picks an index in [0, size), avoiding currentIndex when another choice exists.
    fun pickIndex(
        size: Int,
        currentIndex: Int?,
        selector: (List<Int>) -> Int,
    ): Int? {
        if (size <= 0) return null
        val available = (0 until size).toList()
        val filtered =
            if (currentIndex != null && available.contains(currentIndex) && size > 1) {
                available.filter { it != currentIndex }
            } else {
                available
            }
        val picked = selector(filtered)
        // An out-of-range answer falls back to the first option: size 3, current 1, selector
        // returns 1, so the result is 0.
        return picked.takeIf { filtered.contains(it) } ?: filtered.first()
    }
}
