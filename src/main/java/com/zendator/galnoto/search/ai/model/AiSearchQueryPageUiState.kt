/*
 * Top-level page state pairing the query input state with an optional overlay, which defaults to
 * null.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard

data class AiSearchQueryPageUiState(
    val query: AiSearchQueryUiState = AiSearchQueryUiState(),
    val overlay: AiSearchOverlay? = null,
) : NotProguard
