/*
 * Holds fixed composable lambdas: a lazy-list item that draws a section title indented 13dp at the
 * start, and a LorroRoList preview.
 */
package com.zendator.galnoto.lorroro.list.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.lorroro.list.model.PelnoVelListUiState

internal object ComposableSingletonsLorroRoListKt {
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = { ->
        PelnoVelSectionTitle(text = "已报名的活动", modifier = Modifier.padding(start = 13.dp))
    }

    /**
     * The state gives only cityName, so every other field keeps its default.
     */
    val `lambda-2`: @Composable () -> Unit = { ->
        LorroRoList(state = PelnoVelListUiState(cityName = "上海"))
    }
}
