/*
 * Hosts the real-person certification route in Compose. The view model's state is drawn as the
 * prepare screen with an overlay layer on top, and user actions go back to the view model as
 * intents. Effects from the view model are handled here in one of two ways: the host listener
 * supplies data that is sent back as a new intent, or the host is left to handle navigation and
 * result delivery. While the route is composed, a lifecycle observer reports each resume with the
 * current camera grant, and the system back press becomes a Back intent.
 */
package com.zendator.galnoto.user.verify.certify.route

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.mvi.OverlayConfig
import com.zendator.galnoto.base.mvi.baseRouteWithOverlay
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyEvent
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyIntent
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyOverlay
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyUiState
import com.zendator.galnoto.user.verify.certify.viewmodel.RealPersonCertifyViewModel
import com.zendator.galnoto.user.verify.prepare.model.RealPersonPrepareIntent
import com.zendator.galnoto.user.verify.prepare.ui.RealPersonPrepareScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.camerapermission.CameraPermissionPolicy
import certify.AgreementClick
import certify.Back
import certify.DismissOverlay
import certify.InitializeSdk
import certify.MessageAiCache
import certify.MissingPhotoClick
import certify.RequestGesturePermissions
import app.ui.intent.GestureConfirm
import app.ui.intent.OpenAgreement
import app.ui.intent.OpenMissingPhoto
import app.ui.intent.OpenSettings
import app.ui.intent.RequestCameraPermission
import app.ui.intent.RequestLegacyPermissions
import app.ui.intent.Resumed
import app.ui.intent.RetryCapture
import dialog.OkCancelDialog
import user.ui.CertifyUploadCompleteScreen
import com.zendator.galnoto.user.verify.ui.CertifyResultFailScreen
import com.zendator.galnoto.user.verify.ui.CertifyGestureScreen
import legacypermission.LegacyPermissionRequest
import realperson.RealPersonCertifyListener

/**
 * Draws the prepare screen only when state.prepare is non-null; otherwise the box stays empty. Its
 * actions are passed to the intent callback unchanged.
 */
@Composable
private fun renderCertifyScreen(state: RealPersonCertifyUiState, onIntent: (MviIntent) -> Unit) {
    Box(Modifier.fillMaxSize()) {
        state.prepare?.let {
            RealPersonPrepareScreen(
                state = it,
                onAction = onIntent,
            )
        }
    }
}

@Composable
private fun renderOverlayContent(
    overlay: RealPersonCertifyOverlay,
    modifier: Modifier,
    onIntent: (MviIntent) -> Unit,
) {
    // Each overlay variant picks one full screen or dialog. Every close or cancel button sends
    // DismissOverlay, so closing an overlay is always left to the view model.
    when (overlay) {
        is RealPersonCertifyOverlay.Gesture -> CertifyGestureScreen(
            failed = overlay.failed,
            onConfirm = { onIntent(GestureConfirm.INSTANCE) },
            onClose = { onIntent(DismissOverlay) },
            onAgreement = { onIntent(AgreementClick) },
            modifier = modifier,
        )

        is RealPersonCertifyOverlay.ResultFail -> CertifyResultFailScreen(
            failureType = overlay.failureType,
            onClose = { onIntent(DismissOverlay) },
            onRetry = { onIntent(RetryCapture.INSTANCE) },
            onContactService = { onIntent(MissingPhotoClick) },
            modifier = modifier,
        )

        // Certifying and Uploaded share the upload-complete screen, and both of its buttons only
        // send DismissOverlay.
        RealPersonCertifyOverlay.Certifying,
        RealPersonCertifyOverlay.Uploaded -> CertifyUploadCompleteScreen(
            onConfirm = { onIntent(DismissOverlay) },
            onClose = { onIntent(DismissOverlay) },
            modifier = modifier,
        )

        RealPersonCertifyOverlay.CameraPermission -> {
            // The permission-closed string becomes the dialog title and the settings description
            // becomes its body. Confirming asks the view model to open settings instead of opening
            // them here.
            val message = stringResource(R.string.realperson_prepare_permission_closed)
            val description = stringResource(R.string.realperson_prepare_permission_settings_description)
            val confirm = stringResource(R.string.realperson_prepare_open_settings)
            val cancel = stringResource(R.string.realperson_prepare_cancel)
            OkCancelDialog(
                message = description,
                okText = confirm,
                cancelText = cancel,
                title = message,
                modifier = modifier,
                onOkClick = { onIntent(RealPersonPrepareIntent.OpenSettingsClick) },
                onCancelClick = { onIntent(DismissOverlay) },
            )
        }
    }
}

/**
 * Registers the observer immediately and returns a result whose dispose removes that same
 * observer. Each run of the effect therefore adds one observer and later takes that one back off.
 */
private fun createLifecycleObserverEffect(
    lifecycleOwner: LifecycleOwner,
    model: RealPersonCertifyViewModel,
    host: RealPersonCertifyListener,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    val observer = LifecycleEventObserver { _, event ->
        handleResumeEvent(model, host, lifecycleOwner, event)
    }
    lifecycleOwner.lifecycle.addObserver(observer)
    return LifecycleObserverDisposable(lifecycleOwner, observer)
}

// Re-reads the camera permission each time the screen comes back to the foreground.
private fun handleResumeEvent(
    model: RealPersonCertifyViewModel,
    host: RealPersonCertifyListener,
    lifecycleOwner: LifecycleOwner,
    event: Lifecycle.Event,
) {
    // All other lifecycle events are ignored. Resumed is sent before the permission reading, so
    // the view model handles the resume first and then sees the camera grant as it stands at that
    // moment.
    if (event == Lifecycle.Event.ON_RESUME) {
        model.onIntent(Resumed.INSTANCE)
        model.onIntent(RealPersonPrepareIntent.CameraPermissionObserved(host.hasCameraPermission()))
    }
}

/**
 * Back presses pop nothing directly; the view model decides what Back does.
 */
private fun dispatchBackIntent(model: RealPersonCertifyViewModel) {
    model.onIntent(Back)
}

private fun selectOverlay(state: RealPersonCertifyUiState): RealPersonCertifyOverlay? = state.overlay

/**
 * Ignores which overlay is showing, so dismissing any overlay maps to the same DismissOverlay
 * intent.
 */
private fun toDefaultIntent(overlay: RealPersonCertifyOverlay): MviIntent = DismissOverlay

@Composable
fun renderCertifyRoute(
    model: RealPersonCertifyViewModel,
    host: RealPersonCertifyListener,
) {
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on owner, model and host. If any of them changes, dispose removes the old observer and
    // a new one is registered for the new values, so resumes are not reported to a stale model.
    DisposableEffect(lifecycleOwner, model, host) {
        createLifecycleObserverEffect(lifecycleOwner, model, host, this)
    }

    // While this route is in composition, it consumes the system back press and forwards it as a
    // Back intent.
    BackHandler {
        dispatchBackIntent(model)
    }

    val overlayConfig = OverlayConfig<RealPersonCertifyUiState, RealPersonCertifyOverlay>(
        overlayOf = ::selectOverlay,
        dismissIntent = ::toDefaultIntent,
        content = { overlay -> renderOverlayContent(overlay, modifier, onAction) },
    )

    // Effects are handled in the remembered coroutine scope. Compose cancels that scope when the
    // route leaves composition, so a pending permission request then sends no result intent.
    baseRouteWithOverlay(
        viewModel = model,
        host = host,
        overlayConfig = overlayConfig,
        onEffect = { effect -> handleEffect(model, host, scope, effect) },
        backgroundColor = colorResource(id = com.zendator.core.ui.R.color.transparent),
        content = { state, onIntent -> renderCertifyScreen(state, onIntent) },
    )
}

private fun handleEffect(
    model: RealPersonCertifyViewModel,
    host: RealPersonCertifyListener,
    scope: CoroutineScope,
    effect: MviEffect,
) {
    // Effects not listed here match no branch and are ignored. Each listed branch either answers
    // the view model with a new intent or hands off to the host.
    when (effect) {
        // Answers synchronously with the host's SDK meta info.
        InitializeSdk -> model.onIntent(
            RealPersonCertifyIntent.SdkInitialized(host.getSdkMetaInfo()),
        )

        // Runs in a coroutine because requestPermission suspends. The storage flag is read from
        // the request object after the call returns, so it is true only if WRITE_EXTERNAL_STORAGE
        // is among that request's grantedPermissions at that point.
        RequestGesturePermissions -> scope.launch {
            val legacyPermissionRequest = LegacyPermissionRequest()
            val result = host.requestPermission(legacyPermissionRequest)
            model.onIntent(
                RealPersonCertifyIntent.LegacyPermissionResult(
                    result = result,
                    requestedStorage = legacyPermissionRequest.grantedPermissions
                        .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                ),
            )
        }

        // Suspends until the camera permission request returns, then forwards its result as a
        // CameraPermissionResult intent.
        RequestLegacyPermissions.INSTANCE -> scope.launch {
            model.onIntent(
                RealPersonPrepareIntent.CameraPermissionResult(
                    host.requestPermission(CameraPermissionPolicy()),
                ),
            )
        }

        // Reads the current grant without prompting, unlike RequestLegacyPermissions, which
        // suspends until the user answers.
        RequestCameraPermission.INSTANCE -> model.onIntent(
            RealPersonPrepareIntent.ContinuePermissionChecked(host.hasCameraPermission()),
        )

        // From here on, each branch passes control to the host for navigation, settings, SDK
        // certification or the final result, and the view model gets no follow-up intent from it.
        OpenAgreement.INSTANCE -> host.navigateToPrepareFirst()
        OpenSettings.INSTANCE -> host.openSettings()
        OpenMissingPhoto.INSTANCE -> host.navigateToPrepareRetake()
        MessageAiCache -> host.navigateToPrepareFallback()
        is RealPersonCertifyEvent.Verify -> host.startSdkCertify(effect.certifyId)
        is RealPersonCertifyEvent.PublishUploaded -> host.onFaceRemoved(effect.from)
        is RealPersonCertifyEvent.Complete -> host.finishWithResult(effect.result)
    }
}
