/*
 * Defines a composable lambda that shows one ProfileRangeBottomView inside a Box using the given
 * modifier, aligned top start.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal val profileRangeBottomViewLambda3: @Composable ((Modifier) -> Unit) =
    { modifier ->
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // Fixed arguments and no-op callbacks, so it renders without reacting to input.
            ProfileRangeBottomView(true, 170, 205, true, {}, { _, _ -> }, {})
        }
    }
