/*
 * Bundles result values: nullable height bounds but no age bounds, non-null constellation,
 * hometown, education and merit lists, a nullable legacyAims list and legacy flags.
 */
package com.zendator.galnoto.weltanex.model

import com.zendator.shared.data.proguard.NotProguard

data class WeltaNexResultPayload(
    val minHeight: Int?,
    val maxHeight: Int?,
    val constellationIds: List<Int>,
    val hometowns: List<String>,
    val educationIds: List<Int>,
    val meritIds: List<Int>,
    val legacyAims: List<Int>?,
    val legacyHighPop: Boolean,
    val legacyFriendPrior: Boolean,
    val legacyCouplePrior: Boolean,
    val legacyRealVerified: Boolean,
) : NotProguard
