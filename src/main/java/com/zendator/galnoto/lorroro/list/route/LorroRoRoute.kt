/*
 * Renders the list screen for a view model and sends its one-off effects to a host view. Effects
 * that need an answer, such as a closed page, a permission or a detail screen's outcome, run in a
 * coroutine, await the host's suspend call and pass the result back as an intent. Other effects
 * map directly to a single host call. The overlay for the check-in flow is drawn over the list and
 * reads the same collected state.
 */
package com.zendator.galnoto.lorroro.list.route

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.lanvilix.LanviLixView
import app.pelnovel.CheckInHelpEffect
import app.pelnovel.OpenCertificationEffect
import app.pelnovel.OpenLoginEffect
import app.pelnovel.OpenMyPageEffect
import app.pelnovel.OpenRulesEffect
import app.pelnovel.ShowRegistrationEffect
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.baseRoute
import com.zendator.galnoto.lorroro.checkin.PelnoVelCheckInOverlayHost
import com.zendator.galnoto.lorroro.detail.strategy.PelnoVelDetailLaunchOutcome
import com.zendator.galnoto.lorroro.list.model.LorroRoEvent
import com.zendator.galnoto.lorroro.list.model.LorroRoIntent
import com.zendator.galnoto.lorroro.list.ui.LorroRoList
import com.zendator.galnoto.lorroro.list.ui.LorroRoListScreen
import com.zendator.galnoto.lorroro.list.viewmodel.LorroRoViewModel
import kotlinx.coroutines.launch

@Composable
fun LorroRoRoute(
    viewModel: LorroRoViewModel,
    host: LanviLixView,
    listPadding: Dp = 32.dp,
) {
    // Collecting as state makes this composable recompose on every new UI state; the check-in
    // overlay below reads it through `state.value`.
    val state = viewModel.uiState.collectAsState()
    // Coroutines launched here belong to this composition and are cancelled when it leaves, so a
    // pending host result is dropped rather than delivered late.
    val scope = rememberCoroutineScope()

    // Effects are forwarded to the host; those that return a result report it back as an intent.
    val onEffect: (MviEffect) -> Unit = { effect ->
        when (effect) {
            OpenMyPageEffect -> scope.launch {
                // The unchecked cast means a host result that is not a Boolean throws here, inside
                // the launched coroutine, and no intent is sent.
                val closed = host.loadUserInfo() as Boolean
                viewModel.onIntent(LorroRoIntent.MyPageClosed(closed))
            }
            is LorroRoEvent.OpenDetail -> scope.launch {
                // Only a `Closed` outcome is accepted; its refresh flag and invite city are passed
                // on so the view model can decide whether to reload.
                val outcome = host.joinTable(effect.pelnoVelId, effect.pelnovelInviteId) as PelnoVelDetailLaunchOutcome.Closed
                viewModel.onIntent(
                    LorroRoIntent.DetailClosed(outcome.needRefreshList, outcome.inviteCity),
                )
            }

            is LorroRoEvent.OpenReview -> scope.launch {
                viewModel.onIntent(LorroRoIntent.ReviewClosed(host.sendMessage(effect.pelnoVelId) as Boolean))
            }

            is LorroRoEvent.OpenIceBreak -> host.showError(effect.pelnoVelId)
            is LorroRoEvent.OpenTablemates -> host.showTip(effect.pelnoVelId)
            is LorroRoEvent.OpenTableChat -> host.openTableChat(effect.args)
            is LorroRoEvent.RequestCheckInPermission -> scope.launch {
                val ok = host.requestPermission(effect.strategy)
                viewModel.onIntent(LorroRoIntent.CheckInPermissionResult(ok))
            }
            // These effects carry no data, so they match by object equality and need no `is`
            // check.
            CheckInHelpEffect -> host.refresh()
            OpenLoginEffect -> host.showEmpty()
            OpenCertificationEffect -> host.refresh2()
            OpenRulesEffect -> host.dismissLoading()
            is LorroRoEvent.ShowUserForbidden -> host.setStatus(effect.errorCode)
            ShowRegistrationEffect -> host.onBack()
        }
    }
    // The Box stacks its children, so the overlay declared after the route is drawn above the
    // list.
    Box(modifier = Modifier.fillMaxWidth()) {
        // The top padding is the title bar height plus 8 dp, so content starts below the title
        // bar.
        baseRoute(
            viewModel = viewModel,
            host = host,
            onEffect = onEffect,
            topPadding = dimensionResource(R.dimen.title_bar_height) + 8.dp,
        ) { state, dispatch ->
            LorroRoListScreen(
                onSecondary = {
                    dispatch(LorroRoIntent.MyPageClick)
                },
                state = viewModel.pageLoadingState,
                onPrimary = {
                    dispatch.invoke(LorroRoIntent.Reload)
                },
                refreshing = state.isRefreshing
            ) {
                // The list sends its actions through the same `dispatch` that `baseRoute` gives
                // the screen's buttons.
                LorroRoList(state = state, listPadding = listPadding, onAction = dispatch)
            }
        }

        // The overlay callbacks call `viewModel.onIntent` directly, because `dispatch` exists only
        // inside the `baseRoute` content lambda.
        PelnoVelCheckInOverlayHost(
            state.value.checkInOverlay,
            onConfirmCheckIn = { viewModel.onIntent(LorroRoIntent.CheckIn) },
            onRetryPermission = { viewModel.onIntent(LorroRoIntent.Retry)},
            onGoToSettings = { viewModel.onIntent(LorroRoIntent.GoPermissionSettings)},
            onDismiss = {
                viewModel.onIntent(LorroRoIntent.DismissDialog)
            },
        )
    }
}
