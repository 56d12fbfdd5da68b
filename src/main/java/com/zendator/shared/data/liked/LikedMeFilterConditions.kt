/*
 * Holds age and height bounds plus two boolean flags, defaulting to the full ranges with both
 * flags off. Derived flags report which settings differ from defaults, while isValid separately
 * checks ranges and minimum spans.
 */
package com.zendator.shared.data.liked

import com.zendator.shared.data.proguard.NotProguard

data class LikedMeFilterConditions(
    val minAge: Int = MIN_AGE,
    val maxAge: Int = MAX_AGE,
    val minHeight: Int = MIN_HEIGHT,
    val maxHeight: Int = MAX_HEIGHT,
    val realVeri:Boolean = false,
    val eduPrefer:Boolean = false
):NotProguard{
    val hasAge: Boolean get() = minAge != MIN_AGE || maxAge != MAX_AGE
    val hasHeight: Boolean get() = minHeight != MIN_HEIGHT || maxHeight != MAX_HEIGHT
    val hasConditions: Boolean get() = hasAge || hasHeight || realVeri || eduPrefer

    fun isValid(): Boolean {
        // Each bound must lie within limits and each span must meet its minimum, so ages 20..22
        // fail because 22−20=2<3, while 20..23 pass.
        return minAge in MIN_AGE..MAX_AGE
                && maxAge in MIN_AGE..MAX_AGE && maxAge - minAge >= AGE_SPAN
                && minHeight in MIN_HEIGHT..MAX_HEIGHT
                && maxHeight in MIN_HEIGHT..MAX_HEIGHT && maxHeight - minHeight >= HEIGHT_SPAN
    }

    companion object {
        const val MIN_AGE = 18
        const val MAX_AGE = 60
        const val MIN_HEIGHT = 140
        const val MAX_HEIGHT = 220
        const val AGE_SPAN = 3
        const val HEIGHT_SPAN = 5
    }

}
