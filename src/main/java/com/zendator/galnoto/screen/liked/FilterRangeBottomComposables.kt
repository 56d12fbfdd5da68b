/*
 * Supplies the start and end thumbs of a range slider; both ignore the slider state and draw the
 * same thumb(), so the two ends look identical.
 */
package com.zendator.galnoto.screen.liked

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RangeSliderState
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
object FilterRangeBottomComposables {
    val startThumb: @Composable (RangeSliderState) -> Unit = {
        thumb()
    }

    val endThumb: @Composable (RangeSliderState) -> Unit = {
        thumb()
    }
}
