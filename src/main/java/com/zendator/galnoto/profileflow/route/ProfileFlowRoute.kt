/*
 * Connects the profile-flow view model to a base route that draws its state and overlays, and
 * turns its one-shot effects into calls on the host. ProfileFlowRoute builds the overlay config
 * once, reads two title strings and hands the route an effect handler that forwards each MviEffect
 * to onEffect. onEffect either calls the host directly or launches a coroutine that waits for a
 * host result and sends it back as an intent. Data therefore loops from view model to effect to
 * host to intent and back to the view model.
 */
package com.zendator.galnoto.profileflow.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.photos.state.ProfileFlowIntent
import app.photos.state.ProfileFlowOverlay
import app.photos.state.AddPhotos
import app.photos.state.CheckPhotoFace
import app.photos.state.DismissEffect
import app.photos.state.EditAnswer
import app.photos.state.EditPhotoPrompt
import app.photos.state.FinishEffect
import app.photos.state.FinishFlow
import app.photos.state.PreviewPhotoCover
import app.photos.state.ReplacePhoto
import app.photos.state.Submit
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay
import com.zendator.galnoto.profileflow.bridge.ProfileFlowBridgeCenter
import com.zendator.galnoto.profileflow.model.ProfileFlowUiState
import com.zendator.galnoto.profileflow.strategy.ProfileFlowAnswerEditOutcome
import com.zendator.galnoto.profileflow.strategy.ProfileFlowPhotoPromptOutcome
import com.zendator.galnoto.profileflow.viewmodel.ProfileFlowViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import profileflowhost.ProfileFlowCallbacks

@Composable
fun ProfileFlowRoute(
    viewModel: ProfileFlowViewModel,
    host: ProfileFlowCallbacks
) {
    // This scope belongs to the composition, so effect coroutines launched here are cancelled when
    // the route leaves it.
    val scope = rememberCoroutineScope()
    // stringResource works only in composable code, so the titles are read here and passed into
    // onEffect, which is not composable.
    val dailyTitle = stringResource(com.zendator.galnoto.composeui.R.string.fill_info_edit_own_daily_title)
    val wishTitle = stringResource(com.zendator.galnoto.composeui.R.string.fill_info_edit_own_wish_title)
    // With no keys this config is built once and kept across recompositions, and the overlay is
    // read from each new state through overlayOf.
    val overlayConfig = remember {
        OverlayConfig<ProfileFlowUiState, ProfileFlowOverlay>(
            overlayOf = { it.overlay },
            // Intent sent when the shown overlay is dismissed
            dismissIntent = {
                when (it) {
                    is ProfileFlowOverlay.PhotoNoFace -> ProfileFlowIntent.PhotoFaceEditClick
                    is ProfileFlowOverlay.SubmitProgress -> ProfileFlowIntent.CancelSubmit
                    else -> ProfileFlowIntent.DismissOverlay
                }
            },
            content = ProfileFlowRouteComposables.overlayLambda
        )
    }
    // The effect handler is re-created when any key changes, so a new title string, for example
    // after a locale change, is not kept stale inside the old lambda.
    baseRouteWithOverlay(
        viewModel = viewModel,
        host = host,
        overlayConfig = overlayConfig,
        content = ProfileFlowRouteComposables.screenLambda,
        backgroundColor = colorResource(com.zendator.core.ui.R.color.activityBgLight),
        onEffect = remember(scope, host, viewModel, dailyTitle, wishTitle) {
            {
                    effect: MviEffect -> onEffect(scope, host, viewModel, dailyTitle, wishTitle, effect)
            }
        }
    )
}

/**
 * Effects that need a host result run inside scope.launch and report back through
 * viewModel.onIntent, while the others call the host synchronously.
 */
private fun onEffect(
    scope: CoroutineScope,
    host: ProfileFlowCallbacks,
    viewModel: ProfileFlowViewModel,
    dailyTitle: String,
    wishTitle: String,
    effect: MviEffect
) {
    when (effect) {
        is AddPhotos -> scope.launch {
            val uris = host.pickPhotos(
                maxCount = effect.remainingCount,
                isFresh = effect.fresh,
                gender = effect.gender,
                fromComplete = effect.fromComplete
            )
            viewModel.onIntent(ProfileFlowIntent.PhotosPicked(uris))
        }
        is ReplacePhoto -> scope.launch {
            val photo = host.replacePhoto(
                position = effect.position,
                gender = effect.gender,
                fromComplete = effect.fromComplete
            )
            // The position comes from the effect and not from the host, so the reply always names
            // the slot that was asked for.
            viewModel.onIntent(ProfileFlowIntent.PhotoReplaced(effect.position, photo))
        }
        is PreviewPhotoCover -> host.previewPhoto(effect.photo)
        is EditPhotoPrompt -> scope.launch {
            val outcome = host.editPhotoPrompt(effect.photo)
            // Any outcome other than Changed sends no intent, so the state stays as it was.
            if (outcome is ProfileFlowPhotoPromptOutcome.Changed) {
                viewModel.onIntent(
                    ProfileFlowIntent.PhotoPromptChanged(effect.position, outcome.prompt)
                )
            }
        }
        is CheckPhotoFace -> scope.launch {
            viewModel.showLoadingDialog()
            // The finally block closes the loading dialog even when detectFace throws or the
            // coroutine is cancelled; in that case no PhotoFaceCheckFinished intent is sent.
            val hasFace = try {
                ProfileFlowBridgeCenter.detectFace(effect.photos)
            } finally {
                viewModel.dismissLoadingDialog()
            }
            viewModel.onIntent(ProfileFlowIntent.PhotoFaceCheckFinished(hasFace))
        }
        is EditAnswer -> scope.launch {
            // The daily flag picks both the title shown and which change intent is sent.
            val title = if (effect.daily) dailyTitle else wishTitle
            val outcome = host.editAnswer(title, effect.content, effect.index)
            if (outcome is ProfileFlowAnswerEditOutcome.Changed) {
                if (effect.daily) {
                    viewModel.onIntent(
                        ProfileFlowIntent.DailyChange(outcome.index, outcome.content)
                    )
                } else {
                    viewModel.onIntent(
                        ProfileFlowIntent.WishChange(outcome.index, outcome.content)
                    )
                }
            }
        }
        is Submit -> host.submit(effect.info)
        FinishEffect -> host.finish()
        DismissEffect -> host.dismiss()
        is FinishFlow -> host.finishFlow(effect.afterSubmit)
    }
}
