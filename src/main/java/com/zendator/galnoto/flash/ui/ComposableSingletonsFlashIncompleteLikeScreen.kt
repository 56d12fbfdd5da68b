/*
 * Stores a composable lambda drawing FlashIncompleteLikeScreen, whose close and confirm callbacks
 * do nothing.
 */
package com.zendator.galnoto.flash.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val flashIncompleteLikeScreenLambda1: @Composable ((Modifier) -> Unit) = { modifier ->
    FlashIncompleteLikeScreen(onClose = {}, onConfirm = {}, modifier = modifier)
}
