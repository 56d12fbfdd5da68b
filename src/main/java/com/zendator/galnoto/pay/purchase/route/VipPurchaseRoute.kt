/*
 * Renders the VIP purchase panel from the view model's state and connects it to a host view. The
 * route collects state and builds a one-time overlay spec whose content reads the latest state. It
 * enables the system back key only while an overlay is shown and pushes a VIP flag to the host
 * whenever that flag's inputs change. It passes view model effects to handleEvent, which either
 * calls host methods directly or runs a payment coroutine whose result is sent back as an intent
 * carrying the same requestId.
 */
package com.zendator.galnoto.pay.purchase.route

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.res.stringResource
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviOverlaySpec
import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.pay.purchase.VipPurchaseView
import com.zendator.galnoto.pay.purchase.model.OpenRecoverMatch
import com.zendator.galnoto.pay.purchase.model.VipPurchaseEvent
import com.zendator.galnoto.pay.purchase.model.VipPurchaseHelpEvent
import com.zendator.galnoto.pay.purchase.model.VipPurchaseIntent
import com.zendator.galnoto.pay.purchase.model.VipPurchaseOverlay
import com.zendator.galnoto.pay.purchase.model.VipPurchaseStickerEvent
import com.zendator.galnoto.pay.purchase.model.VipPurchaseUiState
import com.zendator.galnoto.pay.purchase.ui.screen.VipPurchaseScreen
import com.zendator.galnoto.pay.purchase.ui.content.VipPurchaseOverlayContent
import com.zendator.galnoto.pay.purchase.viewmodel.VipPurchaseViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 文件：VipPurchaseRoute.kt
 * 用途：VIP 购买页路由（Compose UI）。
 *
 * 功能：
 * - 观察 VM 状态并渲染 VIP 购买面板 UI；
 * - 订阅 VM 副作用（支付跳转、关闭弹窗等）并转发给宿主实现。
 */
@Composable
fun VipPurchaseRoute(
    viewModel: VipPurchaseViewModel,
    host: VipPurchaseView,
) {
    // Payment coroutines run in this composition-bound scope, so leaving the composition cancels
    // them and triggers the detached branch in awaitVipPurchasePaymentResult.
    val scope = rememberCoroutineScope()
    val uiState = viewModel.uiState.collectAsState()
    // The overlay content lambda is built only once, so it reads this holder to see the current
    // state instead of the state from the first composition.
    val displayState = rememberUpdatedState(uiState.readState())
    // Having no keys means the spec is built once. In its content, a targetGender of 1 picks
    // female_text and any other value picks male_text.
    val overlayConfig = remember {
        MviOverlaySpec<VipPurchaseUiState, VipPurchaseOverlay>(
            overlayOf = VipPurchaseUiState::overlay,
            dismissIntent = { overlay ->
                if (overlay is VipPurchaseOverlay.Success) {
                    // A success overlay closes through CloseSuccess, and every other overlay kind
                    // closes through DismissOverlay.
                    VipPurchaseIntent.CloseSuccess
                } else {
                    VipPurchaseIntent.DismissOverlay
                }
            },
            content = { overlay ->
                val malePayText = stringResource(
                    if (displayState.readState().targetGender == 1) R.string.female_text else R.string.male_text,
                )

                val onOverlayIntent = remember(this) { { intent: VipPurchaseIntent -> onAction(intent) } }
                VipPurchaseOverlayContent(
                    overlay = overlay,
                    targetGenderText = malePayText,
                    modifier = modifier,
                    onAction = onOverlayIntent,
                )
            },
        )
    }
    // While no overlay is shown, back presses are not captured here and go to other handlers.
    val hasOverlay = uiState.readState().overlay != null
    // The current state is read when back is pressed, not when this lambda is created.
    val onBack = remember(uiState, viewModel) { { viewModel.dismissOverlay(uiState, overlayConfig) } }
    BackHandler(enabled = hasOverlay, onBack = onBack)

    // Rerun whenever either flag changes. For example, isBlack = true with showPrivileges = false
    // sends true, and any other combination sends false.
    LaunchedEffect(uiState.readState().isBlack, uiState.readState().entry.showPrivileges) {
        host.setVipStatus(uiState.readState().isBlack && !uiState.readState().entry.showPrivileges)
    }
    // Remembering the lambda gives BaseRoute a stable effect callback across recompositions.
    val onEvent = remember(scope, host, viewModel) { { event: MviEffect -> handleEvent(scope, viewModel, host, event) } }
    BaseRoute(
        viewModel = viewModel,
        host = host,
        overlaySpec = overlayConfig,
        onEffect = onEvent,
        content = { state, onAction -> VipPurchaseScreen(state, onAction) },
    )
}

/**
 * 处理 ViewModel 的副作用事件并分发到 Host。
 */
private fun handleEvent(
    scope: CoroutineScope,
    viewModel: VipPurchaseViewModel,
    host: VipPurchaseView,
    event: MviEffect,
) {
    when (event) {
        is VipPurchaseEvent.OpenPayment -> {
            // The payment flow suspends until the host returns, so it runs here instead of
            // blocking effect handling.
            scope.launch {
                awaitVipPurchasePaymentResult(
                    payment = event,
                    openPayment = host::openPayment,
                    onIntent = viewModel::onIntent,
                )
            }
        }

        is VipPurchaseEvent.LaunchAlipay -> {
            // The host's check result goes back with the event's requestId so the view model can
            // match it to the pending request.
            val launched = host.isProductAvailable(event.agreementInfo)
            viewModel.onIntent(VipPurchaseIntent.AlipayLaunched(event.requestId, launched))
        }

        is VipPurchaseEvent.OpenAgreement -> host.showError(event.url)
        is VipPurchaseEvent.ClientExposure -> host.showPrivilegeStatus(event.isBlack, event.clientEventSource)
        is VipPurchaseEvent.PurchaseSucceeded -> host.onPurchaseSucceeded(event)
        is VipPurchaseEvent.OpenLocation -> host.onOpenLocation(event)
        is VipPurchaseEvent.OpenFilter -> host.setPurchaseEnabled(event.isBlackVip)
        // Object effects are matched by equality, not by type.
        OpenRecoverMatch.INSTANCE -> host.hideLoading()
        VipPurchaseStickerEvent -> host.showPurchaseDialog()
        VipPurchaseHelpEvent -> host.onRestorePurchase()
    }
}
private fun State<VipPurchaseUiState>.readState(): VipPurchaseUiState = value

private fun VipPurchaseViewModel.dismissOverlay(
    state: State<VipPurchaseUiState>,
    overlayConfig: MviOverlaySpec<VipPurchaseUiState, VipPurchaseOverlay>,
) {
    // If there is no overlay, nothing is sent.
    val overlay = state.readState().overlay ?: return
    // If the spec gives no dismiss intent for this overlay, the back press does nothing.
    onIntent(overlayConfig.dismissIntent(overlay) ?: return)
}

/**
 * 打开支付并回传支付关闭结果；协程被取消时通知宿主已脱离后继续抛出取消异常。
 */
suspend fun awaitVipPurchasePaymentResult(
    payment: VipPurchaseEvent.OpenPayment,
    openPayment: suspend (VipPurchaseEvent.OpenPayment) -> Boolean,
    onIntent: (VipPurchaseIntent) -> Unit,
) {
    try {
        val launched = openPayment(payment)
        // The host's launched flag is passed through unchanged as the close result.
        onIntent(VipPurchaseIntent.PayClosed(payment.requestId, launched))
    } catch (cancellation: CancellationException) {
        // The view model is told the host detached for this requestId before cancellation
        // continues.
        onIntent(VipPurchaseIntent.PaymentHostDetached(payment.requestId))
        // The exception is rethrown so the coroutine still ends as cancelled instead of looking
        // like it completed normally.
        throw cancellation
    }
}
