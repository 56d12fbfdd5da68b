/*
 * Bundles a save's raw response, location and preferred gender with flags for what changed and
 * whether recommendations refresh.
 */
package com.zendator.galnoto.weltanex.model

import com.zendator.shared.data.proguard.NotProguard

data class WeltaNexSavePayload(
    val rawResponse: String,
    val editedLocation: Boolean,
    val location: WeltaNexLocation,
    val preferGender: Int,
    val preferGenderChanged: Boolean,
    val ageChanged: Boolean,
    val shouldRefreshRecommendation: Boolean
) : NotProguard
