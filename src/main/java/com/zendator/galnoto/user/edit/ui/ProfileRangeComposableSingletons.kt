/*
 * Holds three composable lambdas: two identical purple circular thumbs typed for a Material 3
 * RangeSliderState, and one that centres a ProfileRangeBottomView with fixed arguments inside a
 * Box. The object opts in to the experimental Material 3 API because RangeSliderState needs it.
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

@OptIn(ExperimentalMaterial3Api::class)
internal object ProfileRangeComposableSingletons {
    /**
     * Ignores the slider state: the 48 dp height with vertical centring places a 12 dp circle in
     * the middle of a 48 dp row.
     */
    val `lambda-1`: @Composable (RangeSliderState) -> Unit = {
        Box(
            modifier = Modifier
                .height(48.dp)
                .wrapContentHeight(Alignment.CenterVertically)
                .size(12.dp)
                .background(colorResource(R.color.main_new_purple), CircleShape)
        )
    }

    /**
     * Identical to lambda-1, so any change to the thumb's look has to be made in both.
     */
    val `lambda-2`: @Composable (RangeSliderState) -> Unit = {
        Box(
            modifier = Modifier
                .height(48.dp)
                .wrapContentHeight(Alignment.CenterVertically)
                .size(12.dp)
                .background(colorResource(R.color.main_new_purple), CircleShape)
        )
    }

    val `lambda-3`: @Composable (Modifier) -> Unit = { modifier ->
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            // Arguments are positional, with fixed values 170 and 205 and callbacks that do
            // nothing.
            ProfileRangeBottomView(
                true,
                170,
                205,
                true,
                {},
                { min: Int, max: Int -> },
                {})
        }
    }
}
