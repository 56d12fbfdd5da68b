/*
 * Renders a preparation screen for a real-person check: a scrollable area with a title, a circular
 * front-camera preview with a note strip and three hint icons, and a footer with an optional
 * retake warning, an agreement link, a ready button and a defer text. Every user action leaves
 * through onAction as a RealPersonPrepareIntent, and the state controls the camera permission
 * display, the retake warning and the leaving mode. The preview composable binds a CameraX front
 * preview to the lifecycle owner only while the camera is granted, the screen is not leaving and
 * the owner is resumed. When leaving turns true, the camera effect restarts without binding and
 * PreviewReleased is sent through onAction.
 */
package com.zendator.galnoto.user.verify.prepare.ui

import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.user.verify.prepare.model.RealPersonPrepareIntent
import com.zendator.galnoto.user.verify.prepare.model.RealPersonPrepareUiState
import app.theme.TitleStyles
import com.zendator.core.widget.button.TextActionButton

/**
 * Stateless screen: everything it shows comes from state, and taps are forwarded as intents rather
 * than handled here.
 */
@Composable
fun RealPersonPrepareScreen(
    state: RealPersonPrepareUiState,
    onAction: (RealPersonPrepareIntent) -> Unit
) {
    // Resolved once here because several texts, the button and the annotated-string builders below
    // use them, and those builder lambdas are not composable, so colorResource cannot be called
    // inside them.
    val textSecondSubtitle = colorResource(CoreUiR.color.text_second_subtitle)
    val mainPurple = colorResource(CoreUiR.color.main_new_purple)

    // safeDrawingPadding keeps content clear of system bars and cutouts; the inner column's
    // weight(1f) takes the height left over, so the footer stays at the bottom and only the upper
    // part scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(CoreUiR.color.mainWhite))
            .safeDrawingPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Scrollable content: title, camera preview and preparation hints
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(top = 39.5.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.certify_gesture_title),
                style = TitleStyles.titleStyle23Bold
            )
            Spacer(modifier = Modifier.height(36.dp))

            // Camera & Preview Layout
            Box(
                modifier = Modifier
                    .size(219.dp)
                    .border(5.dp, colorResource(CoreUiR.color.text_weak).copy(alpha = 0.44f), CircleShape)
                    .padding(7.5.dp)
                    .clip(CircleShape)
                    .background(textSecondSubtitle),
                contentAlignment = Alignment.Center
            ) {
                // Drawn first so the note strip and the unavailable message are layered above it;
                // the Box clip, applied after a 7.5 dp inset inside the 5 dp ring, cuts the camera
                // feed to a circle of 219 − 15 = 204 dp.
                RealPersonCameraPreview(
                    cameraGranted = state.cameraGranted,
                    leaving = state.isLeaving,
                    onReleased = { onAction(RealPersonPrepareIntent.PreviewReleased) }
                )

                // Note Text
                Column(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .height(57.dp)
                        .background(colorResource(CoreUiR.color.pureBlack).copy(alpha = 0.2f))
                        .padding(top = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The note texts sit in a 57 dp translucent black strip pinned to the top of
                    // the circle, so they stay readable over the live feed.
                    Text(
                        text = stringResource(R.string.realperson_prepare_preview_title),
                        color = colorResource(CoreUiR.color.mainWhiteAlways).copy(alpha = 0.8f),
                        style = TitleStyles.titleStyle16Bold
                    )
                    Text(
                        text = stringResource(R.string.realperson_prepare_preview_description),
                        color = colorResource(CoreUiR.color.mainWhiteAlways).copy(alpha = 0.7f),
                        style = TitleStyles.titleStyle13
                    )
                }

                // Without permission no camera view is added, so this message is centred over the
                // plain background colour of the circle.
                if (!state.cameraGranted) {
                    Text(
                        text = stringResource(R.string.realperson_prepare_camera_unavailable),
                        color = colorResource(CoreUiR.color.mainWhiteAlways),
                        style = TitleStyles.titleStyle14
                    )
                }
            }

            Spacer(modifier = Modifier.height(36.dp))

            // Preparation Steps
            Row(
                modifier = Modifier.width(280.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Three equal hints share the 280 dp row with even spacing; each is an icon above
                // a label.
                PreparationHint(R.drawable.ic_realperson_prepare_sun, R.string.realperson_prepare_light)
                PreparationHint(R.drawable.ic_realperson_prepare_face, R.string.realperson_prepare_face)
                PreparationHint(R.drawable.ic_realperson_prepare_phone, R.string.realperson_prepare_phone)
            }
        }

        // Footer Interaction
        Column(
            modifier = Modifier
                .padding(bottom = 35.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The warning and its 2 dp spacer appear only for a retake, so the footer is shorter
            // on a first attempt.
            if (state.isRetake) {
                val warningText = stringResource(R.string.realperson_prepare_retry_warning)
                val warningHighlight = stringResource(R.string.realperson_prepare_retry_highlight)
                Text(
                    text = buildAnnotatedString {
                        append(warningText)
                        // The highlight is found by substring search; for warning "Try again in
                        // good light" and highlight "good light", start is 13 and the span ends at
                        // 23. Only the first match is coloured, and if the localized warning lacks
                        // the highlight, indexOf gives -1 and the text stays unstyled.
                        val start = warningText.indexOf(warningHighlight)
                        if (start >= 0) addStyle(SpanStyle(color = mainPurple), start, start + warningHighlight.length)
                    },
                    color = textSecondSubtitle,
                    style = TitleStyles.titleStyle11,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(2.dp))
            }

            // Agreement
            val prefix = stringResource(R.string.realperson_prepare_agreement_prefix)
            val agreement = stringResource(R.string.realperson_prepare_agreement)
            // The link listener is captured inside the annotated string, so reading onAction
            // through updated state makes a tap call the latest callback passed in.
            val currentOnAction by rememberUpdatedState(onAction)
            Text(
                text = buildAnnotatedString {
                    append(prefix)
                    // Only the agreement words form the link; the prefix before them is plain text
                    // and does not react to taps.
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "real_person_agreement",
                            linkInteractionListener = LinkInteractionListener {
                                // The tag is a fixed string; the listener sends AgreementClick
                                // directly, so the tag is not read here.
                                currentOnAction(RealPersonPrepareIntent.AgreementClick)
                            }
                        )
                    ) {
                        withStyle(SpanStyle(color = mainPurple)) {
                            append(agreement)
                        }
                    }
                },
                color = textSecondSubtitle,
                style = TitleStyles.titleStyle11,
                textAlign = TextAlign.Center
            )

            // The ready button below is disabled while isLeaving, so taps during that time send no
            // further ContinueClick.
            Spacer(modifier = Modifier.height(10.dp))

            // Ready Button
            TextActionButton(
                modifier = Modifier
                    .width(256.dp)
                    .height(44.dp)
                    .background(mainPurple, CircleShape)
                    .onClick(enabled = !state.isLeaving, onClick = {
                        onAction(RealPersonPrepareIntent.ContinueClick)
                    }),
                text = stringResource(R.string.certify_gesture_ready),
                textStyle = TitleStyles.titleStyle14,
                color = colorResource(CoreUiR.color.mainWhiteAlways)
            )

            // The defer text is also a tap target and is disabled while leaving; because padding
            // comes after onClick, the clickable area includes the extra 10 dp above and below the
            // text.
            Spacer(modifier = Modifier.height(10.dp))

            // Delay Text
            Text(
                text = stringResource(R.string.verify_introduction_submit_delay),
                color = textSecondSubtitle,
                style = TitleStyles.titleStyle14,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .width(256.dp)
                    .onClick(enabled = !state.isLeaving, onClick = {
                        onAction(RealPersonPrepareIntent.DeferClick)
                    })
                    .padding(vertical = 10.dp)
            )
        }
    }
}

/**
 * Icon is decorative with a null content description; the label text below carries the meaning.
 */
@Composable
private fun PreparationHint(iconRes: Int, textRes: Int) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(iconRes),
            null,
            modifier = Modifier.size(38.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(textRes),
            color = colorResource(CoreUiR.color.text_second_subtitle),
            style = TitleStyles.titleStyle13Bold
        )
    }
}

/**
 * Owns the camera binding for the preview circle; it binds through CameraX and reports through
 * onReleased once leaving turns true.
 */
@Composable
private fun RealPersonCameraPreview(
    cameraGranted: Boolean,
    leaving: Boolean,
    onReleased: () -> Unit
) {
    // In an inspection preview nothing is created, so no CameraX call, lifecycle observer or
    // release callback happens there.
    val isPreview = LocalInspectionMode.current
    if (isPreview) {
        return
    }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered per context so the same view keeps its surface provider across recompositions and
    // effect restarts.
    val previewView = remember(context) {
        PreviewView(context).apply {
            // COMPATIBLE mode renders through a TextureView that is drawn within the view
            // hierarchy, so it follows the circular clip applied by Compose.
            implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        }
    }

    if (cameraGranted) {
        AndroidView(
            factory = { previewView },
            modifier = Modifier.fillMaxSize()
        )
    }

    // Any key change disposes the previous run, which unbinds its preview, and starts a new one;
    // for example, granting permission later restarts the effect and fetches the provider.
    DisposableEffect(previewView, lifecycleOwner, cameraGranted, leaving) {
        // Local to one effect run; set on dispose so a provider callback that arrives late does
        // not bind a camera for a disposed run.
        var released = false
        var preview: Preview? = null
        var provider: ProcessCameraProvider? = null

        // Unbinds only this run's preview use case rather than everything on the provider, then
        // clears preview so a later bind builds a fresh one.
        fun unbindCamera() {
            val localPreview = preview
            if (localPreview != null) {
                provider?.unbind(localPreview)
            }
            preview = null
        }

        // Binds the front camera preview once the provider is ready and the owner is resumed
        fun bindCamera() {
            // preview == null stops a second bind when both the provider callback and ON_RESUME
            // call this; the resumed check keeps a paused screen from binding.
            if (!released && cameraGranted && !leaving && preview == null &&
                lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            ) {
                // If the provider has not arrived yet, an early ON_RESUME does nothing and the
                // provider callback binds later.
                val localProvider = provider ?: return
                try {
                    val localPreview = Preview.Builder().build()
                    // Stored before binding so that, if bindToLifecycle throws, unbindCamera can
                    // undo it and reset preview, letting the next ON_RESUME try again.
                    preview = localPreview
                    localPreview.setSurfaceProvider(previewView.surfaceProvider)
                    localProvider.bindToLifecycle(
                        lifecycleOwner,
                        CameraSelector.DEFAULT_FRONT_CAMERA,
                        localPreview
                    )
                } catch (error: Exception) {
                    unbindCamera()
                    Log.w("RealPersonPreview", "Unable to bind front preview", error)
                }
            }
        }

        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // After a pause or stop unbound the camera, resuming binds a new Preview because
                // preview was cleared.
                Lifecycle.Event.ON_RESUME -> bindCamera()

                Lifecycle.Event.ON_PAUSE,
                Lifecycle.Event.ON_STOP,
                Lifecycle.Event.ON_DESTROY -> unbindCamera()

                else -> Unit
            }
        }

        // Adding the observer replays events up to the owner's current state, so an already
        // resumed owner triggers bindCamera at once; that call returns early until the provider is
        // set.
        lifecycleOwner.lifecycle.addObserver(observer)
        // The provider is requested only while binding is possible; a run with no permission or in
        // leaving mode never touches the camera.
        if (cameraGranted && !leaving) {
            val providerFuture = ProcessCameraProvider.getInstance(context.applicationContext)
            providerFuture.addListener(
                {
                    // The listener runs on the main executor, possibly after onDispose, so
                    // released is checked before storing the provider or binding.
                    if (!released) {
                        try {
                            provider = providerFuture.get()
                            bindCamera()
                        } catch (error: Exception) {
                            Log.w("RealPersonPreview", "Unable to initialize camera provider", error)
                        }
                    }
                },
                ContextCompat.getMainExecutor(context)
            )
        }

        // Marks the run released first so a pending provider callback is ignored, then removes the
        // observer and unbinds this run's preview.
        onDispose {
            released = true
            lifecycleOwner.lifecycle.removeObserver(observer)
            unbindCamera()
        }
    }

    val currentOnReleased by rememberUpdatedState(onReleased)

    // Runs when leaving changes; when it becomes true, the DisposableEffect keyed on leaving has
    // already restarted in a mode that never binds, and the latest onReleased is then called.
    LaunchedEffect(leaving) {
        if (leaving) {
            currentOnReleased()
        }
    }
}
