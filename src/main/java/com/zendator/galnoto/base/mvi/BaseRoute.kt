/*
 * Binds a BaseMviViewModel to a Compose page. The public entry points differ only in the options
 * they fix, and all of them end in RouteBody. RouteBody collects the ui state, the page state and
 * the loading flag, and it collects effects while enabled. It lays out the page, the page-state
 * layer, the spinner and any overlay in one full-size Box, where later children are drawn above
 * earlier ones. Intents from both the page and the overlay go to viewModel.onIntent.
 */
package com.zendator.galnoto.base.mvi

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import page.loading.PageLoadingState
import page.loading.PageLoadingStatus

/** The page drawn for one state, with the sink that hands intents to the ViewModel. */
typealias RouteContent<STATE> = @Composable (STATE, (MviIntent) -> Unit) -> Unit

/** A page-state slot (loading or retry) drawn in place of [RouteContent]. */
typealias RoutePageContent<STATE> = @Composable (Modifier, STATE, (MviIntent) -> Unit) -> Unit

/**
 * 路由：连接 [BaseMviViewModel] 与 Compose 页面。
 *
 * Collects the ViewModel's state, page state and loading flag; provides [host] as [LocalMviHost];
 * handles the common effects (finish, toasts) and hands every other effect to [onEffect] while
 * [isEnabled]; draws the overlay of [overlaySpec] above the page, dismissed by back while
 * [isBackHandlerEnabled].
 */
@Composable
fun <STATE : Any> BaseRoute(
    viewModel: BaseMviViewModel<STATE>,
    host: MviHost,
    overlaySpec: MviOverlaySpec<STATE, *>? = null,
    onEffect: (MviEffect) -> Unit = {},
    backgroundColor: Color = Color.Transparent,
    fitsSystemWindows: Boolean = true,
    topPadding: Dp = 0.dp,
    showLoading: Boolean = true,
    isBackHandlerEnabled: Boolean = true,
    isEnabled: Boolean = true,
    content: RouteContent<STATE>,
) {
    // Here the spec's second type argument is cast to MviOverlay. Keying remember on overlaySpec
    // rebuilds the config only when a different spec is passed, so recompositions reuse the same
    // config.
    @Suppress("UNCHECKED_CAST")
    val overlayConfig = remember(overlaySpec) {
        (overlaySpec as MviOverlaySpec<STATE, MviOverlay>?)?.let { spec ->
            OverlayConfig<STATE, MviOverlay>(spec.overlayOf, spec.dismissIntent) { overlay ->
                spec.content(MviOverlayScope(modifier, onAction, dismiss), overlay)
            }
        }
    }
    // BaseRoute passes null for loadingContent and retryContent, so its pages always show content
    // with PageLoadingStatus drawn over it.
    RouteBody(
        viewModel, host, overlayConfig, onEffect, backgroundColor, fitsSystemWindows, topPadding,
        showLoading, isBackHandlerEnabled, isEnabled, null, null, content,
    )
}

/** [BaseRoute] for a page without overlays; [loadingContent] and [retryContent] replace the page while its page state asks for them. */
@Composable
fun <STATE : Any> baseRoute(
    viewModel: BaseMviViewModel<STATE>,
    host: MviHost,
    onEffect: (MviEffect) -> Unit = {},
    backgroundColor: Color = Color.Transparent,
    fitsSystemWindows: Boolean = true,
    topPadding: Dp = 0.dp,
    showLoading: Boolean = true,
    loadingContent: RoutePageContent<STATE>? = null,
    retryContent: RoutePageContent<STATE>? = null,
    content: RouteContent<STATE>,
) = RouteBody(
    viewModel, host, null, onEffect, backgroundColor, fitsSystemWindows, topPadding, showLoading,
    true, true, loadingContent, retryContent, content,
)

/** [BaseRoute] for a page whose state carries an overlay, drawn by [overlayConfig]. */
@Composable
fun <STATE : Any> baseRouteWithOverlay(
    viewModel: BaseMviViewModel<STATE>,
    host: MviHost,
    overlayConfig: OverlayConfig<STATE, *>,
    onEffect: (MviEffect) -> Unit = {},
    backgroundColor: Color = Color.Transparent,
    fitsSystemWindows: Boolean = true,
    topPadding: Dp = 0.dp,
    isBackHandlerEnabled: Boolean = true,
    content: RouteContent<STATE>,
) = RouteBody(
    viewModel, host, overlayConfig, onEffect, backgroundColor, fitsSystemWindows, topPadding, true,
    isBackHandlerEnabled, true, null, null, content,
)

/** [BaseRoute] inside another page (a tab or pager page): no background, no system-bar padding. */
@Composable
fun <STATE : Any> EmbeddedBaseRoute(
    viewModel: BaseMviViewModel<STATE>,
    host: MviHost,
    onEffect: (MviEffect) -> Unit = {},
    isEnabled: Boolean = true,
    content: RouteContent<STATE>,
) = BaseRoute(
    viewModel, host, onEffect = onEffect, fitsSystemWindows = false, isEnabled = isEnabled,
    content = content,
)

@Composable
private fun <STATE : Any> RouteBody(
    viewModel: BaseMviViewModel<STATE>,
    host: MviHost,
    overlayConfig: OverlayConfig<STATE, *>?,
    onEffect: (MviEffect) -> Unit,
    backgroundColor: Color,
    fitsSystemWindows: Boolean,
    topPadding: Dp,
    showLoading: Boolean,
    isBackHandlerEnabled: Boolean,
    isEnabled: Boolean,
    loadingContent: RoutePageContent<STATE>?,
    retryContent: RoutePageContent<STATE>?,
    content: RouteContent<STATE>,
) {
    // Each collectAsState recomposes the route when its flow emits, and state is handed to content
    // and to overlayOf on every composition.
    val state by viewModel.uiState.collectAsState()
    val pageState by viewModel.pageState.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val context = LocalContext.current
    // The effect collector below outlives recompositions, so it reads onEffect through this holder
    // and calls the latest lambda rather than the one from its first launch.
    val currentOnEffect by rememberUpdatedState(onEffect)
    // There is one sink per ViewModel, so content receives a stable lambda across recompositions.
    val onAction: (MviIntent) -> Unit = remember(viewModel) { { viewModel.onIntent(it) } }

    // Effects sent while the route is not enabled wait in the ViewModel's buffer.
    LaunchedEffect(viewModel, host, isEnabled) {
        // A change to isEnabled restarts this effect: turning it false cancels the running
        // collect, and turning it true starts a new one.
        if (!isEnabled) return@LaunchedEffect
        viewModel.effects.collect { effect ->
            when (effect) {
                // FinishEvent and the two toast kinds are handled here and never reach onEffect;
                // every other effect goes to the caller.
                FinishEvent.INSTANCE -> host.onFinish()
                is CommonMviEffect.ShowToast -> Toast.makeText(
                    context,
                    context.getString(effect.messageResId, *effect.formatArgs.toTypedArray()),
                    Toast.LENGTH_SHORT,
                ).show()
                is CommonMviEffect.ShowToastMessage ->
                    Toast.makeText(context, effect.message, Toast.LENGTH_SHORT).show()
                else -> currentOnEffect(effect)
            }
        }
    }

    // Composables inside can read the host from LocalMviHost without it being passed down.
    CompositionLocalProvider(LocalMviHost provides host) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
                .then(if (fitsSystemWindows) Modifier.systemBarsPadding() else Modifier)
                .padding(top = topPadding)
        ) {
            val page = pageState
            when {
                // A custom slot replaces the page only when the caller supplied one. Otherwise
                // Loading and ErrorRetry fall to the else branch, and PageLoadingStatus draws them
                // over the content.
                page is PageLoadingState.Loading && loadingContent != null ->
                    loadingContent(Modifier.fillMaxSize(), state, onAction)
                page is PageLoadingState.ErrorRetry && retryContent != null ->
                    retryContent(Modifier.fillMaxSize(), state, onAction)
                else -> {
                    content(state, onAction)
                    // This layer is drawn after content, so it covers the page, and it is given
                    // the route's backgroundColor.
                    PageLoadingStatus(page, backgroundColor, Modifier.fillMaxSize())
                }
            }
            // The spinner is drawn on top of the page whatever the page state is.
            // baseRouteWithOverlay always passes showLoading as true.
            if (showLoading && isLoading) {
                CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
            if (overlayConfig != null) {
                @Suppress("UNCHECKED_CAST")
                val config = overlayConfig as OverlayConfig<STATE, MviOverlay>
                // overlayOf picks the overlay from the current state; while it returns null, the
                // back handler below is disabled.
                val overlay = config.overlayOf(state)
                // Overlay actions arrive untyped, and anything that is not an MviIntent is dropped
                // instead of reaching the ViewModel.
                val onOverlayAction: (Any?) -> Unit = { (it as? MviIntent)?.let(onAction) }
                // Back sends the overlay's dismiss intent, so the overlay goes away only once the
                // ViewModel clears it from state. This handler is composed after the page, so it
                // takes precedence over back handlers that the page registered earlier.
                BackHandler(enabled = isBackHandlerEnabled && overlay != null) {
                    overlay?.let { onOverlayAction(config.dismissIntent(it)) }
                }
                // The overlay is composed last, so it draws above the page, the page-state layer
                // and the spinner.
                MviOverlayHost(overlay, config, onOverlayAction)
            }
        }
    }
}
