/*
 * Holds the localized pieces that toFilterTags joins into tags: units and separators for ranges,
 * the overflow marker, and labels for fixed codes.
 */
package com.zendator.galnoto.search.ai.mapper

class AiSearchConditionFilterTagText(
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
