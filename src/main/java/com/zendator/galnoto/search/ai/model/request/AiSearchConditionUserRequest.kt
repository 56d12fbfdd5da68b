/*
 * Builds the request for a page of search results from an AiSearchConditionUiState, copying each
 * of its fields and adding the page number.
 */
package com.zendator.galnoto.search.ai.model.request

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState

/**
 * Request for fetching the search result list by a search condition.
 */
data class AiSearchConditionUserRequest(
    val minAge: Int,
    val maxAge: Int,
    val minHeight: Int,
    val maxHeight: Int,
    val aim: Int,
    val eduType: Int,
    val region: List<String>,
    val mbti: List<String>,
    val faceVerify: Boolean,
    val sameCity: Boolean,
    val page: Int
) : NotProguard {

    init {
        // Only page is checked here, so ages, heights and the lists pass through as given; page 0
        // is accepted and page -1 throws IllegalArgumentException.
        require(page >= 0) { "page cannot be negative" }
    }

    companion object {

        /**
         * region and mbti are copied with toList, so later changes to the UI state's collections
         * do not reach this request; a negative page still throws through init.
         */
        fun fromUiState(
            condition: AiSearchConditionUiState,
            page: Int
        ): AiSearchConditionUserRequest = AiSearchConditionUserRequest(
            minAge = condition.minAge,
            maxAge = condition.maxAge,
            minHeight = condition.minHeight,
            maxHeight = condition.maxHeight,
            aim = condition.aim,
            eduType = condition.eduType,
            region = condition.region.toList(),
            mbti = condition.mbti.toList(),
            faceVerify = condition.faceVerify,
            sameCity = condition.sameCity,
            page = page
        )
    }
}
