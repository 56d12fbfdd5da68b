/*
 * Holds two fixed composable lambdas that render RecommendEmptyGuideScreen with no-op callbacks
 * and the caller's Modifier.
 */
package com.zendator.galnoto.recommend.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsRecommendEmptyGuideScreen {
    val lambda1: @Composable (Modifier) -> Unit = { it: Modifier ->
        RecommendEmptyGuideScreen(true, {}, {}, modifier = it)
    }

    /**
     * Same as lambda1 except it passes false, so both values of the flag can be rendered.
     */
    val lambda2: @Composable (Modifier) -> Unit = { it: Modifier ->
        RecommendEmptyGuideScreen(false, {}, {}, modifier = it)
    }
}
