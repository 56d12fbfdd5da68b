/*
 * Stores a composable lambda drawing FlashMissingPhotoChatScreen with a constant genderText
 * literal and empty close and confirm callbacks.
 */
package com.zendator.galnoto.flash.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val flashMissingPhotoChatScreenLambda1: @Composable ((Modifier) -> Unit) = { modifier ->
    FlashMissingPhotoChatScreen(genderText = """她""", onClose = {}, onConfirm = {}, modifier = modifier)
}
