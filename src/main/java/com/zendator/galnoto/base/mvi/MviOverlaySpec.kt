package com.zendator.galnoto.base.mvi

import androidx.compose.runtime.Composable

/**
 * overlayOf may return null for a state, and dismissIntent may return null for an overlay; the
 * types allow both.
 */
class MviOverlaySpec<STATE : Any, OVERLAY : MviOverlay>(
    val overlayOf: (STATE) -> OVERLAY?,
    val dismissIntent: (OVERLAY) -> MviIntent?,
    val content: @Composable MviOverlayScope.(OVERLAY) -> Unit,
)
