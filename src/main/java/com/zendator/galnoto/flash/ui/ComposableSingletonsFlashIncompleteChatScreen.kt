/*
 * Stores a composable lambda drawing FlashIncompleteChatScreen with a fixed genderText and no-op
 * close and confirm callbacks.
 */
package com.zendator.galnoto.flash.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val flashIncompleteChatScreenLambda1: @Composable ((Modifier) -> Unit) = { modifier ->
    FlashIncompleteChatScreen(genderText = """她""", onClose = {}, onConfirm = {}, modifier = modifier)
}
