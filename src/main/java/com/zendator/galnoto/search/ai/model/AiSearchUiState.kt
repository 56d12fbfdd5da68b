/*
 * Holds the state of the whole AI search screen, with the selected tab and its tab order. Every
 * field is a val with a default, so AiSearchUiState() is the starting screen and changes go
 * through the data class copy().
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard

data class AiSearchUiState(
    val selectedTab: AiSearchTab = AiSearchTab.AI_SEARCH,
    val tabOrder: List<AiSearchTab> = listOf(
        AiSearchTab.AI_SEARCH,
        AiSearchTab.CONDITION_FILTER,
    ),
    val query: AiSearchQueryUiState = AiSearchQueryUiState(),
    val condition: AiSearchConditionUiState = AiSearchConditionUiState(),
    val searchCardNum: Int? = null,
    val overlay: AiSearchOverlay? = null,
) : NotProguard
