/*
 * Connects the sign-up flow screen to the shared MVI route with overlay support, and turns
 * view-model effects into host calls. SignUpFlowRoute hands the view model, host and an overlay
 * config to baseRouteWithOverlay, and effects come back through onEffect into handleEffect.
 * Effects that wait on a host answer or on face detection suspend in a coroutine, then return the
 * result to the view model as a SignUpFlowEvent.
 */
package com.zendator.galnoto.signup.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.colorResource
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay
import com.zendator.galnoto.signup.bridge.SignUpFlowBridgeCenter
import com.zendator.galnoto.signup.model.SignUpFlowUiState
import com.zendator.galnoto.signup.viewmodel.SignUpFlowViewModel
import action.BackClick
import action.CheckPhotoFace
import action.OpenAddPhotos
import action.OpenAppSettings
import action.OpenReplacePhoto
import action.RequestLocationPermission
import action.SignUpFlowEvent
import action.SignUpOverlay
import action.Submit
import host.SignUpFlowHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Page Route：底部 Sheet：photoNoFace 进入"无脸照片编辑"。
 */
@Composable
fun SignUpFlowRoute(
    viewModel: SignUpFlowViewModel,
    host: SignUpFlowHost,
) {
    // This scope lives only while the composable is in composition. Leaving it cancels pending
    // host waits, so their result intents are never sent.
    val scope = rememberCoroutineScope()
    baseRouteWithOverlay(
        viewModel = viewModel,
        host = host,
        overlayConfig = remember {
            // remember keeps one OverlayConfig across recompositions instead of building a new one
            // each time.
            OverlayConfig(
                overlayOf = SignUpFlowUiState::overlay,
                dismissIntent = { overlay -> overlayToSpec(overlay) },
                content = SignUpFlowRouteSingletons.overlayLambda,
            )
        },
        backgroundColor = colorResource(R.color.activityBgLight),
        onEffect = { effect -> scope.handleEffect(host, viewModel, effect) },
        content = SignUpFlowRouteSingletons.routeLambda,
    )
}

/**
 * Maps an overlay to its dismissIntent. PhotoNoFace yields PhotoFaceEditClick, so closing that
 * sheet leads to photo editing; every other overlay yields DismissOverlay.
 */
private fun overlayToSpec(overlay: SignUpOverlay): MviIntent =
    if (overlay is SignUpOverlay.PhotoNoFace) SignUpFlowEvent.PhotoFaceEditClick else SignUpFlowEvent.DismissOverlay

/**
 * Effects that wait on the host run in launched coroutines so onEffect returns at once; BackClick,
 * OpenAppSettings and Submit are called directly. Other effects are ignored.
 */
private fun CoroutineScope.handleEffect(
    host: SignUpFlowHost,
    viewModel: SignUpFlowViewModel,
    effect: MviEffect,
) {
    when (effect) {
        is OpenAddPhotos ->
            launch {
                val picked = host.pickPhotos(effect.remainingCount, effect.isFresh, effect.gender)
                viewModel.onIntent(SignUpFlowEvent.PhotosPicked(picked))
            }
        is OpenReplacePhoto ->
            launch {
                // The position is read once, so PhotoReplaced names the same slot that was passed
                // to replacePhoto.
                val pos = effect.position
                val replaced = host.replacePhoto(pos, effect.gender)
                viewModel.onIntent(SignUpFlowEvent.PhotoReplaced(pos, replaced))
            }
        RequestLocationPermission -> launch {
            val outcome = host.requestLocation()
            viewModel.onIntent(SignUpFlowEvent.LocationRequestFinished(outcome))
        }
        BackClick -> host.close()
        OpenAppSettings -> host.openAppSettings()
        is CheckPhotoFace -> launch {
            // The loading dialog covers only the detectFace call and is dismissed before the
            // result intent is sent.
            viewModel.showLoadingDialog()
            val hasFace = SignUpFlowBridgeCenter.detectFace(effect.photos)
            viewModel.dismissLoadingDialog()
            viewModel.onIntent(SignUpFlowEvent.PhotoFaceCheckFinished(hasFace))
        }
        is Submit -> host.submit(effect.info, effect.showProgress)
        else -> {}
    }
}
