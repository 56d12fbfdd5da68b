/*
 * Holds range bounds: both age bounds are required, height bounds may be null.
 */
package com.zendator.galnoto.weltanex.model

import com.zendator.shared.data.proguard.NotProguard

data class WeltaNexRangeValues(
    val minAge: Int,
    val maxAge: Int,
    val minHeight: Int?,
    val maxHeight: Int?,
) : NotProguard
