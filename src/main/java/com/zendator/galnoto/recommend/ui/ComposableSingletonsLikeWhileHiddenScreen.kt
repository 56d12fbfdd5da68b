/*
 * Holds one composable lambda that renders LikeWhileHiddenScreen with no-op callbacks and the
 * Modifier the caller passes.
 */
package com.zendator.galnoto.recommend.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsLikeWhileHiddenScreen {
    val lambda1: @Composable (Modifier) -> Unit = { it: Modifier ->
        LikeWhileHiddenScreen({ }, { }, modifier = it, )
    }
}
