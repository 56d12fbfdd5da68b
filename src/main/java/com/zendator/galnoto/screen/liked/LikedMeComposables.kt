/*
 * Holds a grid-item composable lambda that shows the filter-empty content, pushed down by 69.5dp
 * of top padding, for use inside a lazy grid.
 */
package com.zendator.galnoto.screen.liked

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object LikedMeComposables {

    val itemContent: @Composable LazyGridItemScope.() -> Unit = {
        showFilterEmptyContent(modifier = Modifier.padding(top = 69.5.dp))
    }
}
