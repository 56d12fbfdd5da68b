/*
 * Holds a single shared composable lambda that renders a detail overlay in a sheet. It passes the
 * overlay, plus the sheet's modifier, action callback and dismiss handler, on to
 * showOverlayContent.
 */
package com.zendator.galnoto.lorroro.detail.route

import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.SheetConfig
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailIntent
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailOverlay

internal object PelnoVelDetailRouteSingletons {
    val overlayContent: @Composable SheetConfig.(PelnoVelDetailOverlay) -> Unit = { overlay ->
        showOverlayContent(
            overlay,
            modifier,
            { intent: PelnoVelDetailIntent -> onAction(intent) },
            dismiss,
        )
    }
}
