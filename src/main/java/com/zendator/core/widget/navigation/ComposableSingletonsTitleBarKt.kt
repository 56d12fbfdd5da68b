/*
 * Holds three reassignable composable lambdas, two without arguments and one taking a Modifier,
 * each defaulting to an empty body.
 */
package com.zendator.core.widget.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsTitleBarKt {
    internal var lambda_1: @Composable () -> Unit = { }

    internal var lambda_2: @Composable () -> Unit = { }

    internal var lambda_3: @Composable (Modifier) -> Unit = { }
}
