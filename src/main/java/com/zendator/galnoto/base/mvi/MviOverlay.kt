/*
 * Hosts a page overlay in Compose: it keeps the last non-null overlay so the exit slide can still
 * draw it after the caller clears it, picks a root screen from the overlay's placement, and
 * renders the spec's content inside an animated box. Scrim taps and the content's own dismiss both
 * end up in dispatchOverlayResult, which turns the overlay into a dismiss action through the spec
 * and sends it to onAction.
 */
package com.zendator.galnoto.base.mvi

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zendator.core.ext.onClick
import app.notification.dialog.BottomViewRootScreen
import com.zendator.core.widget.sheet.ImportantViewRootScreen

/**
 * 显示在页面上层的浮层
 */
interface MviOverlay {
    /** If true, tapping the scrim closes this overlay. Default true. */
    val dismissOnScrimClick: Boolean get() = true

    /**
     * When false, enter and exit use no transition, so the overlay appears and disappears at once.
     */
    val animationEnabled: Boolean get() = true

    val placement: MviOverlayPlacement

    /** Scrim color painted over the page; Unspecified leaves the window's own scrim. */
    val scrimColor: Color @Composable get() = Color.Unspecified
}

@Composable
fun <STATE, OVERLAY : MviOverlay> MviOverlayHost(
    overlay: OVERLAY?,
    overlaySpec: OverlayConfig<STATE, OVERLAY>,
    onAction: (Any?) -> Unit,
) {
    // 这里保留最近一次有效 overlay，是为了配合退场动画继续显示旧内容。
    val visibleState = remember { MutableTransitionState(false) }
    // Seeded with the first overlay; the effect below only ever overwrites it with non-null
    // values.
    val retainedOverlay = remember { mutableStateOf<OVERLAY?>(overlay) }

    LaunchedEffect(overlay) {
        overlay?.let { retainedOverlay.value = it }
    }

    // Reassigned on every recomposition; when overlay turns null, the target becomes false while
    // currentState stays true until the exit animation ends, which keeps the host composed
    // meanwhile.
    visibleState.targetState = overlay != null

    val activeOverlay = overlay ?: retainedOverlay.value
    if (activeOverlay == null) return
    // Stops rendering once the exit has finished and nothing is requested.
    if (!visibleState.currentState && !visibleState.targetState) return

    val placement = activeOverlay.placement
    // Passes the live overlay, not the retained one, so a dismiss during the exit animation sends
    // nothing.
    val dismiss = { dispatchOverlayResult(overlay, onAction, overlaySpec, activeOverlay) }

    val scrimModifier = Modifier.onClick { activeOverlay.dismissOnClickOutside(dismiss) }

    val content: @Composable (Modifier) -> Unit = { childModifier ->
        AnimatedVisibility(
            visibleState = visibleState,
            modifier = Modifier.fillMaxSize(),
            enter = if (activeOverlay.animationEnabled) slideInVertically(tween(200)) { it }
            else EnterTransition.None,
            exit = if (activeOverlay.animationEnabled) slideOutVertically(tween(200)) { it }
            else ExitTransition.None,
            label = "MviOverlayVisibility",
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // Lets the content close itself with the same dismiss path as a scrim tap.
                val sheetConfig = SheetConfig(childModifier, onAction, dismiss)
                overlaySpec.content(
                    sheetConfig,
                    activeOverlay,
                )
            }
        }
    }

    when (placement) {
        MviOverlayPlacement.Important -> {
            ImportantViewRootScreen(
                modifier = scrimModifier,
                color = activeOverlay.scrimColor,
                importantView = content,
            )
        }

        MviOverlayPlacement.Bottom -> {
            BottomViewRootScreen(
                modifier = scrimModifier,
                color = activeOverlay.scrimColor,
                bottomView = content,
            )
        }
    }
}

private fun MviOverlay.dismissOnClickOutside(dismiss: () -> Unit) {
    if (dismissOnScrimClick) dismiss.invoke()
}

private fun <OVERLAY : MviOverlay> dispatchOverlayResult(
    overlay: OVERLAY?,
    onAction: (Any?) -> Unit,
    overlaySpec: OverlayConfig<*, OVERLAY>,
    activeOverlay: OVERLAY,
) {
    if (overlay == null) return
    // The action sent is whatever the spec's dismissIntent maps this overlay to.
    activeOverlay.let { onAction(overlaySpec.dismissIntent(it)) }
}
