/*
 * Holds one composable lambda that renders MessageAiProfileOptimizeTitleScreen with the given
 * Modifier.
 */
package com.zendator.galnoto.message.ai.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsMessageAiListScreenKt {
    val lambda1: @Composable (Modifier) -> Unit = { m ->
        MessageAiProfileOptimizeTitleScreen(modifier = m)
    }
}
