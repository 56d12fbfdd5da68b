/*
 * Stores a composable lambda that draws FlashCertifyChatScreen with empty callbacks and the
 * caller's modifier.
 */
package com.zendator.galnoto.flash.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val flashCertifyChatScreenLambda1: @Composable ((Modifier) -> Unit) = { modifier ->
    FlashCertifyChatScreen(onConfirm = {}, onClose = {}, modifier = modifier)
}
