/*
 * Compose Modifier extensions for touch handling and drawing. The click variants wrap clickable,
 * pointerInput or detectTapGestures, and each drops a click that arrives within 500 ms of the last
 * accepted one. The others add a ripple with optional haptics, a press-scale animation, blurred
 * solid or gradient shadows drawn behind the content, and keyboard dismissal on touches that
 * nothing else consumed. The @Composable ones must be called during composition.
 */
package com.zendator.core.ext

import android.graphics.BlurMaskFilter
import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.hypot

@Composable
fun Modifier.onClick(onClick: () -> Unit): Modifier {
    // Delegates with enabled set to true, and the next overload then turns debouncing on.
    return this.onClick(true, onClick)
}

@Composable
fun Modifier.onClick(enabled: Boolean, onClick: () -> Unit): Modifier {
    // Debouncing is on by default through this path.
    return this.onClick(enabled, true, onClick)
}


@Composable
fun Modifier.onClick(
    enabled: Boolean = true,
    debounce: Boolean,
    onClick: () -> Unit,
): Modifier {
    // rememberUpdatedState makes the click lambda call the newest onClick passed in on
    // recomposition.
    val onClickCallback: () -> Unit by rememberUpdatedState(onClick)
    // lastClickTime starts at 0, so the first click always passes, because currentTimeMillis is
    // far larger than 500.
    var lastClickTime by remember { mutableStateOf(0L) }
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    val debouncedOnClick: () -> Unit = {
        val currentTime = System.currentTimeMillis()
        if (!debounce) {
            lastClickTime = currentTime
            onClickCallback()
        } else {
            // Example: after a click accepted at 1000 ms, a tap at 1300 ms is dropped (300 < 500),
            // and a tap at 1500 ms runs and becomes the new reference time.
            if (currentTime - lastClickTime >= 500) {
                lastClickTime = currentTime
                onClickCallback()
            }
        }
    }
    // With indication null there is no ripple or other pressed visual, and with enabled false
    // clickable ignores input.
    return this.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClick = debouncedOnClick
    )
}

/**
 * 点按：允许父级（如底部 Sheet）在指针按下或移动阶段 consume。
 */
@Composable
fun Modifier.onClickAllowParentConsumedDown(onClick: () -> Unit): Modifier {
    // touchSlop is in pixels from the view configuration; it is also the pointerInput key, so the
    // gesture loop restarts if it changes.
    val touchSlop = LocalViewConfiguration.current.touchSlop
    val onClickCallback: () -> Unit by rememberUpdatedState(onClick)
    // This state is remembered outside pointerInput, so the debounce time survives restarts of the
    // gesture coroutine.
    var lastClickTime by remember { mutableLongStateOf(0) }
    return pointerInput(touchSlop) {
        awaitEachGesture {
            // requireUnconsumed false accepts a down even when a parent has already consumed it.
            val down = awaitFirstDown(requireUnconsumed = false)
            var maxDrag = 0f
            while (true) {
                // Events are read in the Main pass and nothing is consumed here, so a parent sheet
                // still sees the same events and can consume them.
                val event = awaitPointerEvent(PointerEventPass.Main)
                // Events that do not involve the first pointer are skipped, so other fingers
                // neither end nor disturb the gesture.
                val change = event.changes.firstOrNull { it.id == down.id } ?: continue
                // 相对按下位置的位移
                val drag = change.position - down.position
                // The largest distance seen so far is kept, so moving away and back still counts
                // as a drag. With a slop of 8, an offset of (3,4) gives 5 and allows the click,
                // while (6,8) gives 10 and cancels it.
                maxDrag = maxOf(
                    maxDrag,
                    hypot(drag.x, drag.y),
                )
                // Ignoring consumption lets the up count even when a parent consumed it.
                if (change.changedToUpIgnoreConsumed()) {
                    if (maxDrag <= touchSlop) {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - lastClickTime >= 500) {
                            lastClickTime = currentTime
                            onClickCallback()
                        }
                    }
                    // The gesture ends on the first pointer's up whether or not a click fired, and
                    // awaitEachGesture then waits for the next down.
                    break
                }
            }
        }
    }
}

/**
 * 带自定义水波纹颜色的点击扩展
 */
@Composable
fun Modifier.onClickWithRipple(
    withHaptic: Boolean = false,
    rippleColor: Color,
    onClick: () -> Unit,
): Modifier {
    // Forwards with enabled set to true.
    return onClickWithRipple(
        enabled = true,
        withHaptic = withHaptic,
        rippleColor = rippleColor,
        onClick = onClick,
    )
}

/**
 * 点击扩展：可控制是否在点击时触发触感反馈
 */
@Composable
fun Modifier.onClickWithRipple(
    enabled: Boolean,
    withHaptic: Boolean = false,
    rippleColor: Color,
    onClick: () -> Unit,
): Modifier {
    val hapticFeedback = LocalHapticFeedback.current
    // The ripple takes the custom color and is shown through clickable's indication with its own
    // interaction source.
    val indication = ripple(
        color = rippleColor,
    )
    val interactionSource = remember { MutableInteractionSource() }
    var lastClickTime by remember { mutableLongStateOf(0) }
    return clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClick = {
            if (withHaptic) {
                // This runs on every click that clickable delivers, before the 500 ms check below.
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            }
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= 500) {
                lastClickTime = currentTime
                onClick()
            }
        }
    )
}

/**
 * 点击缩放一点的动画
 * @param onClick 回调方法
 */
@Composable
fun Modifier.onClickWithScale(onClick: () -> Unit): Modifier {
    var lastClickTime = 0L
    val isPressed = remember { mutableStateOf(false) }
    // Animates between 1 and 0.9 as isPressed changes, shrinking the content by 10% while it is
    // held.
    val scaleAnim by animateFloatAsState(
        targetValue = if (isPressed.value) 0.9f else 1f,
        label = ""
    )
    val onClickCallback: () -> Unit by rememberUpdatedState(onClick)
    return this
        .pointerInput(onClickCallback) {
            detectTapGestures(
                onPress = {
                    isPressed.value = true
                    try {
                        // awaitRelease throws if the press is cancelled rather than released,
                        // which skips the callback; finally still clears the pressed state, so the
                        // scale returns to 1.
                        awaitRelease()
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - lastClickTime >= 500) {
                            lastClickTime = currentTime
                            onClickCallback()
                        }
                    } finally {
                        isPressed.value = false
                    }
                }
            )
        }
        .graphicsLayer(
            scaleX = scaleAnim,
            scaleY = scaleAnim
        )
}


/**
 * 给控件添加一个带颜色的阴影
 * @param radius ：阴影的大小
 * @param offsetY ：阴影Y轴偏移
 * @param color ：阴影的颜色
 * @param shapeRadius 阴影的弧度大小
 */
@Composable
fun Modifier.shadow(
    radius: Dp,
    offsetY: Dp,
    color: Color,
    shapeRadius: Dp = 0.dp
) = this.drawBehind {
    // The Compose Paint is converted to the framework paint so that a BlurMaskFilter can soften
    // the edges by radius pixels.
    val paint = Paint()
    paint.color = color
    val canvas = drawContext.canvas
    paint.asFrameworkPaint().maskFilter =
        BlurMaskFilter(radius.toPx(), BlurMaskFilter.Blur.NORMAL)
    // The rectangle keeps the full size but is moved down by offsetY, so the shadow shows mostly
    // below the content drawn over it.
    canvas.drawRoundRect(
        0f,
        offsetY.toPx(),
        size.width,
        size.height + offsetY.toPx(),
        shapeRadius.toPx(),
        shapeRadius.toPx(),
        paint
    )
}

/**
 * 添加渐变阴影
 */
@Composable
fun Modifier.shadow(
    radius: Dp,
    shapeRadius: Dp,
    gradientColors: List<Color>,
    start: Offset = Offset.Zero,
    end: Offset = Offset.Infinite,
) = this.drawBehind {
    var startOffset = start
    // Only an infinite start is mapped to the origin; the default Offset.Zero already means the
    // top-left corner.
    if (startOffset == Offset.Infinite) {
        startOffset = Offset(0f, 0f)
    }
    // 无限大的终点坐标取控件尺寸
    var endOffset = end
    // Each infinite coordinate is replaced on its own: y by the height, x by the width.
    if (endOffset.y == Float.POSITIVE_INFINITY) {
        // Example: with a 200 by 100 px area and the default end, the end becomes (200, 100), so
        // the gradient runs diagonally from the top-left corner.
        endOffset = Offset(endOffset.x, size.height)
    }
    if (endOffset.x == Float.POSITIVE_INFINITY) {
        endOffset = Offset(size.width, endOffset.y)
    }
    // 创建渐变效果
    val colors = gradientColors.map { it.toArgb() }.toIntArray()
    // Null positions spread the colors evenly, and CLAMP extends the edge colors beyond the line.
    // LinearGradient rejects a color array with fewer than two entries, so gradientColors needs at
    // least two.
    val gradient = LinearGradient(
        startOffset.x, startOffset.y, endOffset.x, endOffset.y,
        colors, null,
        Shader.TileMode.CLAMP
    )
    val paint = Paint().asFrameworkPaint().apply {
        isAntiAlias = true
        shader = gradient
        maskFilter = BlurMaskFilter(radius.toPx(), BlurMaskFilter.Blur.NORMAL)
    }
    // Unlike the solid variant, this draws on the native canvas at the exact bounds, with no
    // vertical offset.
    drawContext.canvas.nativeCanvas.drawRoundRect(
        0f,
        0f,
        size.width,
        size.height,
        shapeRadius.toPx(),
        shapeRadius.toPx(),
        paint
    )
}

/**
 * 可绘制阴影的配置
 * @param radius ：阴影的模糊大小
 * @param colors ：阴影的颜色
 * @param topStart/topEnd/bottomStart/bottomEnd ：四个角阴影的弧度
 */
@Composable
fun Modifier.shadow(
    radius: Dp,
    topStart: Dp,
    topEnd: Dp,
    bottomStart: Dp,
    bottomEnd: Dp,
    colors: Color,
) = this.drawBehind {
    val paint = Paint()
    paint.color = colors
    val canvas = drawContext.canvas
    paint.asFrameworkPaint().maskFilter =
        BlurMaskFilter(radius.toPx(), BlurMaskFilter.Blur.NORMAL)
    // Each CornerRadius gets a single value, so the corners are circular; topStart and topEnd map
    // to left and right regardless of layout direction.
    val path = Path().apply {
        addRoundRect(
            RoundRect(
                rect = Rect(
                    0f,
                    0f,
                    size.width,
                    size.height
                ),
                topLeft = CornerRadius(topStart.toPx()),
                topRight = CornerRadius(topEnd.toPx()),
                bottomRight = CornerRadius(bottomEnd.toPx()),
                bottomLeft = CornerRadius(bottomStart.toPx()),
            )
        )
    }
    // 绘制矩形阴影
    canvas.drawPath(path, paint)
}

/**
 * 仅当触摸落在「未被子控件消费」的区域时收起键盘/清除输入焦点（如空白处）。
 * 使用 [PointerEventPass.Final]：晚于子树点击/横向滑动等手势处理。
 */
fun Modifier.hideKeyboardOnPointerDown(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager?,
): Modifier = this.pointerInput(keyboardController, focusManager) {
    awaitPointerEventScope {
        // The loop never exits on its own; it stops when the pointerInput coroutine is cancelled,
        // which happens when the node leaves or either key changes.
        while (true) {
            // 最后阶段再处理，先让子节点（含可点控件）走完本轮分发
            val event = awaitPointerEvent(PointerEventPass.Final)
            // Each pointer is checked on its own, so one unconsumed new down is enough even in a
            // multi-touch event.
            val anyFree = event.changes.any { it.changedToDownIgnoreConsumed() && !it.isConsumed }
            if (anyFree) {
                // Both are nullable and skipped when null; focus is cleared before the keyboard is
                // hidden.
                focusManager?.clearFocus()
                keyboardController?.hide()
            }
        }
    }
}
