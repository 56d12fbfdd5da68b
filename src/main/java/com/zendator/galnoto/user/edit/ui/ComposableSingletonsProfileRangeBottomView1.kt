/*
 * Provides one composable lambda that draws a range slider thumb as a 12 dp circle in the
 * main_new_purple colour, centred vertically in a 48 dp tall slot, drawing the same regardless of
 * the slider state it is handed.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RangeSliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R

internal object ComposableSingletonsProfileRangeBottomView1 {
    /**
     * Opt-in is required because RangeSliderState is experimental; modifier order matters, since
     * height fixes the 48 dp slot, wrapContentHeight lets the later 12 dp size sit centred inside
     * it, and background comes after sizing so the circle fills only the 12 dp box.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val lambda1: @Composable (RangeSliderState) -> Unit = {
        Box(
            modifier = Modifier
                .height(48.dp)
                .wrapContentHeight(Alignment.CenterVertically)
                .size(12.dp)
                .background(colorResource(id = R.color.main_new_purple), CircleShape)
        )
    }
}
