package com.zendator.galnoto.weltanex.model

import com.zendator.shared.data.proguard.NotProguard

/**
 * Every bound defaults to null, so a caller can pass only some bounds, e.g.
 * WeltaNexRangeUpdate(minAge = 20).
 */
data class WeltaNexRangeUpdate(
    val minAge: Int? = null,
    val maxAge: Int? = null,
    val minHeight: Int? = null,
    val maxHeight: Int? = null,
) : NotProguard
