/*
 * Turns an AI search condition state into an ordered list of short display labels, using the given
 * texts for units, separators and option names.
 */
package search.ai.text

import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState

fun AiSearchConditionUiState.buildConditionLabels(texts: SearchConditionTexts): List<String> {
    val labels = mutableListOf<String>()

    // Ranges are only listed when they differ from the default filter
    if (minAge != 18 || maxAge != 45) {
        labels += "${minAge}${texts.rangeSeparator}${maxAge}${texts.ageUnit}"
    }

    // Height is skipped unless both bounds are positive; for example, 150 and 220 give "150",
    // rangeSeparator, "220", heightUnit.
    if (minHeight > 0 && maxHeight > 0 && (minHeight != 140 || maxHeight != 220)) {
        labels += "${minHeight}${texts.rangeSeparator}${maxHeight}${texts.heightUnit}"
    }

    // aim and eduType values other than 1 and 2 add no label.
    when (aim) {
        1 -> labels += texts.aimRelationship
        2 -> labels += texts.aimFriends
    }
    when (eduType) {
        1 -> labels += texts.educationUndergraduate
        2 -> labels += texts.educationElite
    }

    joinNonBlank(region, texts)?.let { labels += it }
    joinNonBlank(mbti, texts)?.let { labels += it }

    if (faceVerify) labels += texts.faceVerified
    if (sameCity) labels += texts.sameCity

    return labels
}

// Joins at most two values and appends the "more" text when there are further ones
private fun joinNonBlank(values: List<String>, texts: SearchConditionTexts): String? {
    val valid = values.filter { it.isNotBlank() }
    return when {
        // Example: ["A", " ", "B", "C"] keeps A, B and C, and yields A, separator, B, separator,
        // moreText.
        valid.isEmpty() -> null
        valid.size <= 2 -> valid.joinToString(separator = texts.optionSeparator)
        else -> "${valid.take(2).joinToString(separator = texts.optionSeparator)}${texts.optionSeparator}${texts.moreText}"
    }
}
