/*
 * Holds the strings that buildConditionLabels combines into condition labels: units, separators,
 * option names and the "more" text.
 */
package search.ai.text

class SearchConditionTexts(
    val ageUnit: String,
    val heightUnit: String,
    val rangeSeparator: String,
    val optionSeparator: String,
    val moreText: String,
    val aimRelationship: String,
    val aimFriends: String,
    val educationUndergraduate: String,
    val educationElite: String,
    val faceVerified: String,
    val sameCity: String,
)
