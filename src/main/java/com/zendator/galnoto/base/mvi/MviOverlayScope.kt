/*
 * Bundles a modifier, an MviIntent sender and a dismiss callback for an overlay.
 */
package com.zendator.galnoto.base.mvi

import androidx.compose.ui.Modifier

class MviOverlayScope(
    val modifier: Modifier,
    val onAction: (MviIntent) -> Unit,
    val dismiss: () -> Unit,
)
