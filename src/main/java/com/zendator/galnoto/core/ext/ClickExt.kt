/*
 * Adds Compose modifier extensions of two kinds: click handlers that drop any click arriving
 * within 500 ms of the last accepted one, and blurred shadows painted behind the content. The
 * click variants differ in feedback: none, a ripple with optional haptics, or a shrink while
 * pressed. The shadow variants fill the full layout bounds with a framework Paint carrying a
 * BlurMaskFilter, using a gradient, a solid color or per-corner radii. Blur and corner radii are
 * given as dp numbers and converted to pixels when drawn.
 */
package com.zendator.galnoto.core.ext

import android.graphics.BlurMaskFilter
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp

/**
 * 点击事件防抖
 */
@Composable
fun Modifier.onClick(
    onClick: () -> Unit
): Modifier {
    // The timestamp starts at 0, so the first click always passes. Example: clicks at t=1000, 1300
    // and 1500 ms; the 1300 click is dropped (300 < 500), while the 1500 click is accepted because
    // 1500 − 1000 = 500.
    var lastTimeStamp by remember { mutableStateOf(0L) }
    return this.clickable(
        enabled = true,
        onClickLabel = null,
        onClick = {
            val curTimeStamp = System.currentTimeMillis()
            if (curTimeStamp - lastTimeStamp >= 500) {
                lastTimeStamp = curTimeStamp
                onClick()
            }
        },
        interactionSource = remember { MutableInteractionSource() },
        indication = null
    )
}

/**
 * Same 500 ms debounce as onClick, but with a ripple in the given color.
 */
@Composable
fun Modifier.onClickWithRipple(
    enableCheckHaptic: Boolean = false,
    rippleColor: Color,
    onClick: () -> Unit
): Modifier {
    // The haptic call sits before the debounce check, so it fires on every tap, including taps the
    // debounce drops.
    val localHaptic = LocalHapticFeedback.current
    var lastTimeStamp by remember { mutableStateOf(0L) }
    return this.clickable(
        enabled = true,
        onClickLabel = null,
        onClick = {
            if (enableCheckHaptic) {
                localHaptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            }
            val curTimeStamp = System.currentTimeMillis()
            if (curTimeStamp - lastTimeStamp >= 500) {
                lastTimeStamp = curTimeStamp
                onClick()
            }
        },
        interactionSource = remember { MutableInteractionSource() },
        indication = ripple(
            color = rippleColor
        )
    )
}

/**
 * 点击事件防抖，按下时缩小
 */
@Composable
fun Modifier.onClickWithScale(
    onClick: () -> Unit
): Modifier {
    // A plain local rather than remembered state; the gesture block below captures it and keeps it
    // across presses because that block is keyed on Unit and is not restarted on recomposition.
    var lastClickTime = 0L
    var isPressed by remember {
        mutableStateOf(false)
    }
    // Pressing drives the target to 0.9, and releasing drives it back to 1, so the content
    // animates down to 90% and back.
    val animatedScale by animateFloatAsState(
        targetValue = if (isPressed) 0.9f else 1f,
        label = ""
    )
    // The gesture coroutine outlives recompositions, so it reads the latest onClick through this
    // holder instead of the first lambda it captured.
    val currentOnClick by rememberUpdatedState(onClick)
    val shader = this
        .pointerInput(Unit) {
            detectTapGestures(
                onPress = {
                    isPressed = true
                    try {
                        // Suspends until the pointer is released or the gesture is cancelled; the
                        // returned flag is not checked.
                        tryAwaitRelease()
                        val curTimeStamp = System.currentTimeMillis()
                        if (curTimeStamp - lastClickTime >= 500) {
                            lastClickTime = curTimeStamp
                            currentOnClick()
                        }
                        isPressed = false
                    } finally {
                        // Also clears the pressed state when the coroutine is cancelled mid-press,
                        // so the content does not stay scaled down.
                        isPressed = false
                    }
                }
            )
        }
        .graphicsLayer(
            scaleX = animatedScale,
            scaleY = animatedScale
        )
    return shader
}

// 添加模糊的渐变阴影
@Composable
fun Modifier.shadow(
    blurRadius: Float,
    cornerRadius: Float,
    gradientColors: List<Color>,
    start: Offset = Offset.Zero,
    until: Offset = Offset.Infinite
): Modifier = this.drawBehind {
    // Only a start that is entirely infinite falls back to the origin; the default start is
    // already Offset.Zero.
    val startPoint = if (start == Offset.Infinite) {
        Offset(0f, 0f)
    } else {
        start
    }
    // 终点坐标为无穷大时取绘制区域的边界
    // Each infinite coordinate is replaced on its own: x by the width, y by the height.
    val untilPoint = Offset(
        if (until.x == Float.POSITIVE_INFINITY) size.width else until.x,
        if (until.y == Float.POSITIVE_INFINITY) size.height else until.y
    )
    // Passing null positions spaces the colors evenly, and CLAMP repeats the end colors beyond the
    // two points; Android's LinearGradient requires at least two colors. Example: a 200×100 area
    // with default start and until gives a diagonal from (0,0) to (200,100).
    val shader = android.graphics.LinearGradient(
        startPoint.x,
        startPoint.y,
        untilPoint.x,
        untilPoint.y,
        gradientColors.map(Color::toArgb).toIntArray(),
        null,
        android.graphics.Shader.TileMode.CLAMP
    )
    // The Android framework paint is used because the blur mask filter and shader are set on it
    // directly.
    val paint = Paint().asFrameworkPaint().apply {
        isAntiAlias = true
        setShader(shader)
        maskFilter =
            BlurMaskFilter(blurRadius.dp.toPx(), BlurMaskFilter.Blur.NORMAL)
    }
    drawIntoCanvas {
        it.nativeCanvas.drawRoundRect(
            0F,
            0F,
            size.width,
            size.height,
            cornerRadius.dp.toPx(),
            cornerRadius.dp.toPx(),
            paint
        )
    }
}

/**
 * Solid-color variant with one radius applied to all four corners.
 */
@Composable
fun Modifier.shadow(
    blurRadius: Float,
    cornerRadius: Float,
    color: Color
): Modifier = this.drawBehind {
    // A new Paint and mask filter are created on every draw pass.
    val paint = Paint()
    paint.color = color
    drawIntoCanvas {
        paint.asFrameworkPaint().maskFilter =
            BlurMaskFilter(blurRadius.dp.toPx(), BlurMaskFilter.Blur.NORMAL)
        it.drawRoundRect(
            0f,
            0f,
            size.width,
            size.height,
            cornerRadius.dp.toPx(),
            cornerRadius.dp.toPx(),
            paint
        )
    }
}

/**
 * Per-corner variant; the shape is built as a path because drawRoundRect takes a single radius.
 */
@Composable
fun Modifier.shadow(
    blurRadius: Float,
    topStartCornerRadius: Float,
    topEndCornerRadius: Float,
    bottomStartCornerRadius: Float,
    bottomEndCornerRadius: Float,
    color: Color
): Modifier = this.drawBehind {
    val paint = Paint()
    paint.color = color
    drawIntoCanvas {
        paint.asFrameworkPaint().maskFilter =
            BlurMaskFilter(blurRadius.dp.toPx(), BlurMaskFilter.Blur.NORMAL)
        val path = Path()
        // Start corners map to the left and end corners to the right, with no layout-direction
        // check.
        path.addRoundRect(
            RoundRect(
                Rect(0f, 0f, size.width, size.height),
                topLeft = CornerRadius(topStartCornerRadius.dp.toPx(), topStartCornerRadius.dp.toPx()),
                topRight = CornerRadius(topEndCornerRadius.dp.toPx(), topEndCornerRadius.dp.toPx()),
                bottomLeft = CornerRadius(bottomStartCornerRadius.dp.toPx(), bottomStartCornerRadius.dp.toPx()),
                bottomRight = CornerRadius(bottomEndCornerRadius.dp.toPx(), bottomEndCornerRadius.dp.toPx()),
            )
        )
        it.drawPath(path, paint)
    }
}
