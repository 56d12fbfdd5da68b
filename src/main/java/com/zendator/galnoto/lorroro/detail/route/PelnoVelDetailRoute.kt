/*
 * Renders the detail route: it collects the view model's state, draws the screen through the
 * shared overlay-aware base route, and stacks the check-in overlay host above it. The screen,
 * dialogs and check-in host each send user actions back as intents. One-shot effects go to the
 * host in handleEffect. Effects that open a page for a result suspend in the route's coroutine
 * scope and return the host's answer to the view model as a follow-up intent, which closes the
 * loop from state to view, to host and back to intent.
 */
package com.zendator.galnoto.lorroro.detail.route

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay
import pelnovel.detail.mapper.CompleteProfile
import pelnovel.detail.mapper.OpenProfileSetup
import pelnovel.detail.mapper.MarkListRefresh
import pelnovel.detail.mapper.OpenAppSettings
import pelnovel.detail.mapper.OpenFaceVerify
import com.zendator.galnoto.lorroro.checkin.PelnoVelCheckInOverlayHost
import com.zendator.galnoto.lorroro.detail.PelnoVelDetailHost
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailEvent
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailIntent
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailOverlay
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiState
import com.zendator.galnoto.lorroro.detail.ui.PelnoVelDetailScreen
import com.zendator.galnoto.lorroro.detail.ui.PelnoVelCompanionGuideSheet
import com.zendator.galnoto.lorroro.detail.viewmodel.PelnoVelDetailViewModel
import com.zendator.galnoto.composeui.R
import dialog.OkCancelDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry route for blind box detail.
 * ViewModel observation and host side effects stay on the view side;
 * declarative screen rendering is delegated to [PelnoVelDetailScreen].
 */
@Composable
fun PelnoVelDetailRoute(
    viewModel: PelnoVelDetailViewModel,
    host: PelnoVelDetailHost,
    onTitleBarBackgroundChanged: (Boolean) -> Unit,
) {
    // This scope is bound to the composition, so any coroutine still waiting on a host result is
    // cancelled when the route leaves composition, and no result intent is sent in that case.
    val scope = rememberCoroutineScope()
    // The config is remembered so it is built once and not on every recomposition. overlayOf picks
    // the overlay from state, and dismissIntent is the intent the base route uses to clear it. The
    // content lambda forwards the modifier, onAction and dismiss names that its scope supplies.
    val config = remember {
        OverlayConfig<PelnoVelDetailUiState, PelnoVelDetailOverlay>(
            overlayOf = PelnoVelDetailUiState::overlay,
            dismissIntent = { PelnoVelDetailIntent.DismissOverlay },
            content = { overlay ->
                PelnoVelDetailOverlayContent(overlay, modifier, onAction, dismiss)
            },
        )
    }
    // The state is collected here as well as inside the base route because the check-in host is
    // drawn outside that route and needs checkInOverlay directly.
    val uiState by viewModel.uiState.collectAsState()
    // The Box stacks its children in order, so the check-in host, drawn second, sits above the
    // base route and its own overlays.
    Box(modifier = Modifier.fillMaxSize()) {
        // Effects emitted through the base route are handed to handleEffect together with the
        // host, the view model and the composition-bound scope.
        baseRouteWithOverlay(
            viewModel = viewModel,
            host = host,
            overlayConfig = config,
            backgroundColor = colorResource(com.zendator.core.ui.R.color.activityBgLight),
            onEffect = { effect ->
                handleEffect(effect, host, viewModel, scope)
            },
        ) { state, onAction ->
            PelnoVelDetailScreen(
                state = state,
                // The screen hands its intents untyped.
                onAction = { action -> onAction(action as MviIntent) },
                onTitleBarBackgroundChanged = onTitleBarBackgroundChanged,
            )
        }
        // Each check-in callback maps to exactly one intent, which is sent straight to the view
        // model rather than through the base route's onAction.
        PelnoVelCheckInOverlayHost(
            overlay = uiState.checkInOverlay,
            onConfirmCheckIn = {
                viewModel.onIntent(PelnoVelDetailIntent.CheckInConfirmClick)
            },
            onRetryPermission = {
                viewModel.onIntent(PelnoVelDetailIntent.RetryLocationPermissionClick)
            },
            onDismiss = {
                viewModel.onIntent(PelnoVelDetailIntent.SeatInfoDismissClick)
            },
            onGoToSettings = {
                viewModel.onIntent(PelnoVelDetailIntent.GoToSettingsClick)
            },
        )
    }
}

/** Forwards one-shot effects to the host; results of host pages come back as intents. */
private fun handleEffect(
    effect: MviEffect,
    host: PelnoVelDetailHost,
    model: PelnoVelDetailViewModel,
    scope: CoroutineScope,
) {
    // Plain navigation effects call the host and return at once. The for-result effects (review,
    // preference, pay, location, check-in permission) launch in the scope, suspend on the host
    // call, then wrap its return value in an intent. For example, OpenReview with pelnoVelId 7
    // awaits openReviewForResult(7) and then sends ReviewClosed carrying that result.
    when (effect) {
        MarkListRefresh -> host.markNeedRefreshList()
        is PelnoVelDetailEvent.SetInviteCity -> host.setInviteCity(effect.city)
        CompleteProfile -> host.completeProfile()
        OpenProfileSetup -> host.fillInfo()
        OpenFaceVerify -> host.openFaceVerify()
        is PelnoVelDetailEvent.ShareCompanionInvite -> host.shareCompanionInvite(
            effect.shareUrl,
            effect.nickname,
            effect.avatarUrl.orEmpty(),
            effect.gender,
        )
        is PelnoVelDetailEvent.OpenReview -> scope.launch {
            // The intent is built only after the host call returns, so the view model sees
            // ReviewClosed only once the review page has produced its result.
            model.onIntent(PelnoVelDetailIntent.ReviewClosed(host.openReviewForResult(effect.pelnoVelId)))
        }
        is PelnoVelDetailEvent.OpenIceBreak -> host.openIceBreak(effect.pelnoVelId)
        is PelnoVelDetailEvent.OpenTablemates -> host.openTablemates(effect.pelnoVelId)
        is PelnoVelDetailEvent.OpenTableChat -> host.openTableChat(effect.args)
        is PelnoVelDetailEvent.OpenPreference -> scope.launch {
            model.onIntent(PelnoVelDetailIntent.PreferenceClosed(host.openPreferenceForResult(effect.mode)))
        }
        is PelnoVelDetailEvent.OpenPay -> scope.launch {
            model.onIntent(PelnoVelDetailIntent.PayClosed(host.openPayForResult(effect.route)))
        }
        is PelnoVelDetailEvent.OpenLocation -> scope.launch {
            // All five location fields from the effect are passed through unchanged, and whatever
            // openLocation returns comes back as a LocationPermissionResult intent.
            model.onIntent(
                PelnoVelDetailIntent.LocationPermissionResult(
                    host.openLocation(effect.name, effect.address, effect.info, effect.lat, effect.lng),
                ),
            )
        }
        is PelnoVelDetailEvent.OpenAgreement -> host.openAgreement(effect.url)
        is PelnoVelDetailEvent.RequestCheckInPermission -> scope.launch {
            // The permission outcome for the given strategy is returned as
            // CheckInPermissionResult, so the view model can decide the next check-in step.
            model.onIntent(
                PelnoVelDetailIntent.CheckInPermissionResult(host.requestPermission(effect.strategy)),
            )
        }
        // OpenAppSettings is handled by calling host.refresh(), with no result sent back to the
        // view model.
        OpenAppSettings -> host.refresh()
    }
}

/**
 * Maps each overlay variant to its dialog or sheet. Confirm buttons send a variant-specific intent
 * through onAction, while every cancel or close action calls onScrimClick, so declining behaves
 * like tapping outside the overlay.
 */
@Composable
fun PelnoVelDetailOverlayContent(
    overlay: PelnoVelDetailOverlay,
    modifier: Modifier = Modifier,
    onAction: (MviIntent) -> Unit,
    onScrimClick: () -> Unit,
) {
    when (overlay) {
        // The message and OK label come from string resources, and OK sends GoCompleteProfile.
        PelnoVelDetailOverlay.ProfileIncomplete -> {
            OkCancelDialog(
                message = stringResource(R.string.blind_box_profile_incomplete_message),
                okText = stringResource(R.string.blind_box_go_complete),
                cancelText = stringResource(R.string.cancel_text),
                modifier = modifier,
                onOkClick = { onAction(PelnoVelDetailIntent.GoCompleteProfile) },
                onCancelClick = onScrimClick,
            )
        }

        PelnoVelDetailOverlay.FaceVerifyRequired -> {
            OkCancelDialog(
                message = stringResource(R.string.blind_box_face_verify_required_title),
                okText = stringResource(R.string.blind_box_go_verify),
                cancelText = stringResource(R.string.cancel_text),
                modifier = modifier,
                onOkClick = { onAction(PelnoVelDetailIntent.GoFaceVerify) },
                onCancelClick = onScrimClick,
            )
        }

        // This variant is the only one drawn as a sheet instead of an OkCancelDialog. Its close
        // action still goes through onScrimClick.
        PelnoVelDetailOverlay.CompanionGuide -> {
            PelnoVelCompanionGuideSheet(
                modifier = modifier,
                onConfirm = { onAction(PelnoVelDetailIntent.CompanionGuideConfirmClick) },
                onClose = onScrimClick,
            )
        }

        PelnoVelDetailOverlay.SignupGuide -> {
            OkCancelDialog(
                message = stringResource(R.string.blind_box_party_signup_guide_message),
                okText = stringResource(R.string.blind_box_party_signup_guide_ok),
                cancelText = stringResource(R.string.cancel_text),
                modifier = modifier,
                onOkClick = { onAction(PelnoVelDetailIntent.SignupGuideConfirmClick) },
                onCancelClick = onScrimClick,
            )
        }

        // The OK label points to settings, but OK only sends LocationPermissionGuideConfirmClick.
        // The view model decides what happens next.
        PelnoVelDetailOverlay.LocationPermissionGuide -> {
            OkCancelDialog(
                message = stringResource(R.string.blind_box_party_detail_location_permission_content),
                okText = stringResource(R.string.blind_box_party_checkin_go_settings),
                cancelText = stringResource(R.string.cancel_text),
                modifier = modifier,
                onOkClick = { onAction(PelnoVelDetailIntent.LocationPermissionGuideConfirmClick) },
                onCancelClick = onScrimClick,
            )
        }

        is PelnoVelDetailOverlay.CancelSignupConfirm -> {
            OkCancelDialog(
                message = stringResource(
                    when {
                        // The order of these checks matters because the first match wins.
                        // isTeamed=true with isFullRefund=true gives the companion full-refund
                        // text, and isTeamed=true with false gives companion partial.
                        // isTeamed=false with isFullRefund=true gives party full refund, and both
                        // false give party partial.
                        overlay.isTeamed && overlay.isFullRefund ->
                            R.string.blind_box_companion_cancel_full_refund
                        overlay.isTeamed ->
                            R.string.blind_box_companion_cancel_partial_refund
                        overlay.isFullRefund ->
                            R.string.blind_box_party_cancel_confirm_full_refund
                        else ->
                            R.string.blind_box_party_cancel_confirm_partial_refund
                    },
                ),
                okText = stringResource(R.string.blind_box_party_cancel_confirm_ok),
                cancelText = stringResource(R.string.abort_text),
                modifier = modifier,
                onOkClick = { onAction(PelnoVelDetailIntent.CancelSignupConfirmClick) },
                onCancelClick = onScrimClick,
            )
        }
    }
}
