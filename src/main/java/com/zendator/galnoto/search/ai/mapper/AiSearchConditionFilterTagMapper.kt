/*
 * Turns an AI search condition state into short display tags, using text pieces supplied by the
 * caller. Age and height ranges show only when they differ from the built-in defaults. The aim and
 * education codes 1 and 2 map to fixed labels. Region and MBTI lists are collapsed to a single tag
 * each.
 */
package com.zendator.galnoto.search.ai.mapper

import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState

private const val DEFAULT_MAX_AGE = 45
private const val DEFAULT_MAX_HEIGHT = 220
private const val DEFAULT_MIN_AGE = 18
private const val DEFAULT_MIN_HEIGHT = 140
private const val MAX_VISIBLE_OPTIONS = 2

fun AiSearchConditionUiState.toFilterTags(
    text: AiSearchConditionFilterTagText,
): List<String> = buildList {
    // The tag is added when either bound differs from 18–45. For example, minAge 20 and maxAge 45
    // gives "20", then rangeSeparator, then "45", then ageUnit.
    if (minAge != DEFAULT_MIN_AGE || maxAge != DEFAULT_MAX_AGE) {
        add("$minAge${text.rangeSeparator}$maxAge${text.ageUnit}")
    }
    // Both bounds must be positive, so a zero bound hides the tag even if the other bound is
    // custom.
    if (minHeight > 0 && maxHeight > 0 && (minHeight != DEFAULT_MIN_HEIGHT || maxHeight != DEFAULT_MAX_HEIGHT)) {
        add("$minHeight${text.rangeSeparator}$maxHeight${text.heightUnit}")
    }
    // Any aim or eduType other than 1 or 2 adds no tag.
    when (aim) {
        1 -> add(text.aimRelationship)
        2 -> add(text.aimFriends)
    }
    when (eduType) {
        1 -> add(text.educationUndergraduate)
        2 -> add(text.educationElite)
    }
    region.toCollapsedFilterTag(text)?.let(::add)
    mbti.toCollapsedFilterTag(text)?.let(::add)
    if (faceVerify) add(text.faceVerified)
    if (sameCity) add(text.sameCity)
}

private fun List<String>.toCollapsedFilterTag(
    text: AiSearchConditionFilterTagText,
): String? {
    // Blank entries are dropped, and an empty result returns null, so no tag is added. For
    // example, ["A","B","C"] with a comma separator gives "A,B,", followed by moreText.
    val validOptions = filter { it.isNotBlank() }
    if (validOptions.isEmpty()) return null
    return buildString {
        append(validOptions.take(MAX_VISIBLE_OPTIONS).joinToString(text.optionSeparator))
        if (validOptions.size > MAX_VISIBLE_OPTIONS) {
            append(text.optionSeparator)
            append(text.moreText)
        }
    }
}
