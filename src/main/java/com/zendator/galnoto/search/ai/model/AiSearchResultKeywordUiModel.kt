/*
 * Holds one keyword field with its values and a position that defaults to zero.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard

data class AiSearchResultKeywordUiModel(
    val field: String,
    val values: List<String>,
    val position: Int = 0,
) : NotProguard
