/*
 * Holds the query input state as an immutable value; because every field has a default, the
 * no-argument constructor yields an uninitialized, editing-mode state with an empty draft, empty
 * unloaded history and a zero focus token.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard

data class AiSearchQueryUiState(
    val initialized: Boolean = false,
    val placeholder: String = "",
    val placeholderPool: AiSearchPlaceholderPool = AiSearchPlaceholderPool.FALLBACK,
    val draft: String = "",
    val history: List<String> = emptyList(),
    val historyLoaded: Boolean = false,
    val mode: AiSearchInputMode = AiSearchInputMode.EDITING,
    val lastSubmittedQuery: String? = null,
    val focusRequestToken: Int = 0,
    val pendingSubmit: Boolean = false,
) : NotProguard
