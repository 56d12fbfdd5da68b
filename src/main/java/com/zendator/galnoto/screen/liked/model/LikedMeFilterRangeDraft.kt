/*
 * Holds a pending min/max range for one dimension, age or height, and copies its bounds onto
 * filter conditions without touching the other dimension's fields.
 */
package com.zendator.galnoto.screen.liked.model

import com.zendator.shared.data.liked.LikedMeFilterConditions
import com.zendator.shared.data.proguard.NotProguard

data class LikedMeFilterRangeDraft(
    val dimension: Dimension,
    val min: Int,
    val max: Int,
) : NotProguard {

    /**
     * True only when both bounds match that dimension's full span, e.g. AGE 18..60; AGE 20..60 is
     * not default.
     */
    val isDefault: Boolean
        get() = when (dimension) {
            Dimension.AGE -> min == MIN_AGE && max == MAX_AGE
            Dimension.HEIGHT -> min == MIN_HEIGHT && max == MAX_HEIGHT
        }

    fun applyTo(conditions: LikedMeFilterConditions): LikedMeFilterConditions = when (dimension) {
        Dimension.AGE -> conditions.copy(minAge = min, maxAge = max)
        Dimension.HEIGHT -> conditions.copy(minHeight = min, maxHeight = max)
    }

    enum class Dimension {
        AGE,
        HEIGHT,
    }

    companion object {
        private const val MIN_AGE = 18
        private const val MAX_AGE = 60
        private const val MIN_HEIGHT = 140
        private const val MAX_HEIGHT = 220
    }
}
