/*
 * Pairs one result card with an optional city, a match flag and a block flag that defaults to
 * false.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard

data class AiSearchResultItem(
    val card: AiSearchResultCardUiModel,
    val city: String?,
    val isMatched: Boolean,
    val isBlock: Boolean = false,
) : NotProguard
