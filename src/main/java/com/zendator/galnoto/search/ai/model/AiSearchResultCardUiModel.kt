/*
 * Carries what one AI search result card displays, as an immutable value whose keywords nest as
 * AiSearchResultKeywordUiModel items.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard

/**
 * As a data class, equals, hashCode and copy cover all nineteen fields; active, employer,
 * occupation, specialTag, profileTitle and profileContent may be null.
 */
data class AiSearchResultCardUiModel(
    val uid: String,
    val unlock: Boolean,
    val gender: Int,
    val avatar: String,
    val age: Int,
    val active: String?,
    val education: String,
    val showEducationVerified: Boolean,
    val employer: String?,
    val occupation: String?,
    val showJobVerified: Boolean,
    val profileTags: List<String>,
    val specialTag: String?,
    val profileTitle: String?,
    val profileContent: String?,
    val showFaceVerified: Boolean,
    val judge: Int,
    val unlockTargetText: String,
    val keywords: List<AiSearchResultKeywordUiModel>
) : NotProguard
