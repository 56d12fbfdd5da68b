/*
 * Holds a composable lambda that renders FlashIncompleteScreen with do-nothing callbacks and
 * passes on only the modifier.
 */
package com.zendator.galnoto.flash.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val flashIncompleteScreenLambda1: @Composable ((Modifier) -> Unit) = { modifier ->
    FlashIncompleteScreen(onClose = {}, onConfirm = {}, modifier = modifier)
}
