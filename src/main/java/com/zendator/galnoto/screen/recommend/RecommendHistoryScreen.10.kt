package com.zendator.galnoto.screen.recommend

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import com.zendator.core.ext.onClickWithScale

@Composable
private fun RecommendHistoryUserCardSuperIcon(
    entryProvider: () -> RecommendHistoryUserEntry,
    flipRequestId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val entryState by rememberUpdatedState(entryProvider())
    val entry = entryProvider()
    val uid = when (entry) {
        is RecommendHistoryUserEntry.Like -> entry.bean.uid.orEmpty()
        is RecommendHistoryUserEntry.Pass -> entry.bean.uid.orEmpty()
    }
    var lastAnimatedFlipId by rememberSaveable(uid) { mutableIntStateOf(0) }

    val density = LocalDensity.current
    // Scaled by density, so at density 3 the distance is 36 px.
    val safeCameraDistancePx = remember(density) { density.density * 12f }
    val iconRes = superIconRes(entryProvider)
    val mainFlipRotationY = remember { Animatable(0f) }
    val overlayFlipRotationY = remember { Animatable(-90f) }
    var displayRes by remember { mutableIntStateOf(iconRes) }
    var isFlipOverlayVisible by remember { mutableStateOf(false) }

    val enabled = superButtonEnabled(entryProvider)

    // Turn the icon edge-on, then rotate the result icon into view; each request id plays once.
    LaunchedEffect(flipRequestId, uid) {
        // 0 means no flip has been requested.
        if (flipRequestId == 0) return@LaunchedEffect
        // The last played id is saved per uid, so recomposition or a configuration change never
        // replays an old request, and a new uid starts again from 0.
        if (flipRequestId <= lastAnimatedFlipId) return@LaunchedEffect

        // rememberUpdatedState gives the entry current when the effect runs, without restarting
        // the effect each time the entry changes.
        val clickedEntry = entryState
        if (!shouldPlaySuperFlip(clickedEntry)) return@LaunchedEffect

        displayRes = superFlipResultIconRes(clickedEntry)
        isFlipOverlayVisible = false
        mainFlipRotationY.snapTo(0f)
        overlayFlipRotationY.snapTo(-90f)

        mainFlipRotationY.animateTo(
            targetValue = 90f,
            animationSpec = tween(durationMillis = 250),
        )
        // At 90° the main icon is edge-on and invisible, so the overlay takes over from -90° and
        // turns face-on.
        isFlipOverlayVisible = true
        overlayFlipRotationY.animateTo(
            targetValue = 0f,
            animationSpec = tween(durationMillis = 250),
        )
        isFlipOverlayVisible = false
        // Reset so the main icon shows face-on and the next flip starts from 0°.
        mainFlipRotationY.snapTo(0f)
        // This is recorded only after both halves finish; if the effect is cancelled mid-flip, the
        // same id can play again.
        lastAnimatedFlipId = flipRequestId
    }

    Box(modifier = modifier) {
        if (isFlipOverlayVisible) {
            Image(
                painter = painterResource(displayRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        rotationY = overlayFlipRotationY.value
                        transformOrigin = TransformOrigin.Center
                        cameraDistance = safeCameraDistancePx
                    },
            )
        } else {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        if (!enabled) {
                            Modifier
                        } else {
                            Modifier.onClickWithScale(onClick = onClick)
                        },
                    )
                    .graphicsLayer {
                        rotationY = mainFlipRotationY.value
                        transformOrigin = TransformOrigin.Center
                        cameraDistance = safeCameraDistancePx
                    },
            )
        }
    }
}
