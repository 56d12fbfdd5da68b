/*
 * Holds a versioned AI search snapshot: history strings plus three nullable placeholder indices,
 * with every field defaulting to empty or null.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard

data class AiSearchLocalSnapshot(
    val version: Int = CURRENT_VERSION,
    val history: List<String> = emptyList(),
    val lastMaleUserPlaceholderIndex: Int? = null,
    val lastFemaleUserPlaceholderIndex: Int? = null,
    val lastFallbackPlaceholderIndex: Int? = null,
) : NotProguard {
    companion object {
        /**
         * Version stamped on snapshots built with defaults.
         */
        const val CURRENT_VERSION = 1
    }
}
