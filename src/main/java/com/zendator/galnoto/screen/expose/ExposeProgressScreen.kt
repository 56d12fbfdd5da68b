/*
 * Draws a full-screen progress page: a layered background, a ring of two pulsing images, a
 * gradient progress ring and an avatar, then a summary text, a confirm button and a note.
 * ExposeProgressScreen is stateless and takes every value as a parameter. It delegates the pulsing
 * layers to AnimationBg and the ring to ProgressRing. The progress fraction feeds both the ring's
 * sweep and the percentage label. The only local state lives in AnimationBg, which staggers the
 * start of the two pulse layers.
 */
package com.zendator.galnoto.screen.expose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import kd.AvatarImage
import com.zendator.core.widget.button.TextActionButton
import com.zendator.core.theme.titleStyle10Bold
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle23Bold
import kotlinx.coroutines.delay
import kotlin.math.cos
import kotlin.math.sin

/**
 * Expects progress as a 0..1 fraction; onBack runs only when the bottom button is clicked.
 */
@Composable
fun ExposeProgressScreen(
    avatar: String,
    avatarSize: Int,
    exposeTimes: Int,
    likeTimes: Int,
    progress: Float,
    onBack: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(R.color.activityBgLight.getColor())
    ) {
        // Declared first so it sits under every later sibling, which Box draws in declaration
        // order; Crop fills the screen without letterboxing.
        Image(
            painter = painterResource(drawable.ic_expose_help_bg),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // A fixed 278dp square, 110dp from the top; its children are centred in it, so the ring,
        // pulse layers and avatar share one centre.
        Box(
            modifier = Modifier
                .padding(top = 110.dp)
                .size(278.dp)
                .align(Alignment.TopCenter),
        ) {
            // 外层动画背景
            AnimationBg(true, Modifier.size(278.dp).align(Alignment.Center))
            // 内层动画背景
            AnimationBg(false, Modifier.size(205.dp).align(Alignment.Center))
            // 环形进度条
            ProgressRing(
                progress = progress,
                modifier = Modifier.size(154.dp).align(Alignment.Center),
                color = R.color.mainWhite.getColor(),
                listOf(
                    Color(0xFF8DE9FF),
                    Color(0xFFB0FF9D),
                    Color(0xFFFFCB9F)
                )
            )

            // Passes avatarSize through as the gender argument; declared after ProgressRing so the
            // 82dp avatar draws over the ring's hollow 154dp centre.
            AvatarImage(
                modifier = Modifier
                    .size(82.dp)
                    .clip(CircleShape)
                    .border(
                        3.5.dp,
                        Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFFFDAF72),
                                Color(0xFFEC8F5C),
                                Color(0xFFFFB48C)
                            ),
                            startX = 0f,
                            endX = Float.POSITIVE_INFINITY
                        ),
                        CircleShape
                    )
                    .align(Alignment.Center),
                url = avatar,
                gender = avatarSize,
            )

            // Sits 162.5dp down the 278dp box, so it overlaps the lower edge of the avatar (bottom
            // at 180dp) and, being declared later, draws above it.
            Row(
                modifier = Modifier
                    .padding(top = 162.5.dp)
                    .background(R.color.mainWhite.getColor(), CircleShape)
                    .padding(2.dp)
                    .align(Alignment.TopCenter),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(drawable.ic_mine_home_expose_in_progress),
                    contentDescription = "",
                    contentScale = ContentScale.Fit
                )
                Text(
                    text = "进度",
                    modifier = Modifier
                        .padding(start = 4.dp),
                    style = titleStyle10Bold()
                )
                // toInt truncates rather than rounds, e.g. progress 0.678 gives 67.8, shown as
                // "67%".
                Text(
                    modifier = Modifier
                        .padding(end = 5.5.dp),
                    text = "${(progress * 100).toInt()}%",
                    color = Color(0xFFEF8B52),
                    style = titleStyle12Bold()
                )
            }
        }

        // Positioned by top padding from the screen's top, not relative to the ring box, so moving
        // the ring does not move this text.
        Text(
            text = buildAnnotatedString {
                append("已为你额外曝光 ")
                withStyle(style = SpanStyle(color = Color(0xFFEF8B52))) {
                    append(exposeTimes.toString())
                }
                append(" 次")
                // The second line is appended only for positive counts, so zero or negative
                // likeTimes shows a single line.
                if (likeTimes > 0) {
                    append("\n收获了 ")
                    withStyle(style = SpanStyle(color = Color(0xFFEF8B52))) {
                        append(likeTimes.toString())
                    }
                    append(" 次被喜欢")
                }
            },
            modifier = Modifier
                .padding(top = 370.dp)
                .align(Alignment.TopCenter),
            style = titleStyle23Bold(),
            textAlign = TextAlign.Center,
        )

        // The bottom padding is applied before the horizontal one, so the column is first inset
        // from the bottom edge and then narrowed on both sides.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 127.5.dp)
                .padding(horizontal = 60.5.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The button itself draws its gradient and rounded background through the modifier;
            // the click handler only forwards to onBack.
            TextActionButton(
                Modifier
                    .onClickWithScale {
                        onBack()
                    }
                    .width(256.dp)
                    .height(44.dp)
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Color(0xFFFFB375),
                                Color(0xFFE98A58),
                                Color(0xFFF79D6D)
                            )
                        ),
                        shape = RoundedCornerShape(12.dp)
                    ),
                stringResource(string.ok_know),
                titleStyle15Bold(),
                Color.White
            )
            // The fixed 254dp width with centred text makes this note wrap into a block narrower
            // than the 256dp button above.
            Text(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .width(254.dp),
                text = "曝光预计24～48小时达成，受实际流量影响可能有波动，她们更有可能在每日推荐刷新时看到你哦",
                color = R.color.text_subsidiary.getColor(),
                style = titleStyle12(),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * 内层/外层动画背景
 */
@Composable
private fun AnimationBg(isVisible: Boolean, modifier: Modifier) {
    // Starts hidden when isVisible is true, so the outer layer (true) waits while the inner layer
    // (false) animates at once.
    val showContent = remember { mutableStateOf(!isVisible) }

    // The animation is only composed once showContent is true, so a hidden layer runs no
    // transition and draws nothing.
    if (showContent.value) {
        val painter: Painter = painterResource(drawable.ic_expose_progress_test_avatar_bg)

        // 无限循环浮起动画
        val infiniteTransition = rememberInfiniteTransition()
        // scale 0.32 -> 1
        val risingScale by infiniteTransition.animateFloat(
            initialValue = 0.32f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 3000,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            )
        )

        // alpha 1 -> 0
        val fallingAlpha by infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 0f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 3000,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            )
        )
        // Both values move linearly over the same 3000ms and restart together, so the image grows
        // as it fades. At 1500ms into a cycle, scale is 0.66 and alpha 0.5.
        Image(
            painter = painter,
            contentDescription = "",
            modifier = modifier
                .scale(risingScale)
                .alpha(fallingAlpha),
            contentScale = ContentScale.Fit
        )

    } else {
        // Keyed on Unit, so this runs once per composition entry. The 1500ms delay is half the
        // 3000ms cycle, which keeps the outer pulse half a cycle behind the inner one.
        LaunchedEffect(Unit) {
            delay(1500)
            showContent.value = true
        }
    }

}


/**
 * 环形进度条
 */
@Composable
fun ProgressRing(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color,
    gradientColors: List<Color>,
) {
    // aspectRatio(1f) forces a square, which is why the centre below reuses the width for both
    // axes.
    Canvas(
        modifier = modifier
            .aspectRatio(1f)
    ) {
        val canvasWidth = size.width
        // Converted from dp inside the draw scope so the stroke keeps a constant
        // density-independent thickness.
        val strokeWidth = 14.dp.toPx()
        // Despite the name, this is the side of the arc's bounding square, i.e. the diameter of
        // the stroke's centre line. For a 154dp canvas with a 14dp stroke it is 140dp.
        val radius = canvasWidth - strokeWidth
        // Insetting by half the stroke keeps the stroke inside the canvas. With the 154dp example,
        // the box spans 7..147dp and the stroke's outer edges reach 0 and 154dp.
        val topLeft = Offset(strokeWidth / 2, strokeWidth / 2)

        //背景圆环
        drawArc(
            color = color,
            startAngle = -90f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = topLeft,
            size = Size(radius, radius),
            style = Stroke(width = strokeWidth)
        )

        // 剩余角度
        var remainingAngle = 360f * progress

        // Compose measures arc angles clockwise from 3 o'clock, so -90 is 12 o'clock and the ring
        // fills clockwise from the top.
        val centerX = canvasWidth / 2
        val centerY = canvasWidth / 2
        // This is the radius of the stroke's centre line (70dp in the example), so the gradient
        // end points land in the middle of the stroke.
        val centerRadius = radius / 2f
        val center = Offset(centerX, centerY)

        // Uses the same clockwise-from-3-o'clock convention as drawArc, because screen y grows
        // downward.
        fun pointOnCircle(center: Offset, radius: Float, angleDeg: Float): Offset {
            val angleRad = Math.toRadians(angleDeg.toDouble())
            return Offset(
                x = center.x + radius * cos(angleRad).toFloat(),
                y = center.y + radius * sin(angleRad).toFloat()
            )
        }

        // Each quarter runs from one colour to another, and neighbouring quarters meet at the same
        // colour, so the seams match. This reads indices 0..2, so gradientColors needs at least
        // three entries or the lookup throws.
        val segments = listOf(
            Triple(-90f, 90f, Pair(gradientColors[1], gradientColors[0])),  // 上 -> 右
            Triple(0f, 90f, Pair(gradientColors[0], gradientColors[1])),   // 右 -> 下
            Triple(90f, 90f, Pair(gradientColors[1], gradientColors[2])),   // 下 -> 左
            Triple(180f, 90f, Pair(gradientColors[2], gradientColors[1]))    // 左 -> 上
        )

        // gradient
        segments.forEach { (startAngle, sweepAngle, colorPair) ->
            if (remainingAngle <= 0f) return@forEach
            // Clamps each quarter to what is left. For progress 0.6, remainingAngle 216 fills two
            // full quarters, then 36 degrees of the third, and skips the fourth. Values above 1
            // stop at the four quarters, and values of 0 or below draw nothing.
            val sweep = remainingAngle.coerceAtMost(sweepAngle)

            // gradient start/end points on the ring
            val startPoint = pointOnCircle(center, centerRadius, startAngle)
            // The gradient runs along the chord from the start to the end of the drawn sweep, so a
            // partial quarter spreads its full colour range over the shorter arc.
            val endPoint = pointOnCircle(center, centerRadius, startAngle + sweep)

            //  brush
            val brush = Brush.linearGradient(
                colors = listOf(colorPair.first, colorPair.second),
                start = startPoint,
                end = endPoint
            )

            // Round caps extend half a stroke beyond each segment end. The segments overlap
            // slightly at the seams, and even a tiny progress shows a dot at the top.
            drawArc(
                brush = brush,
                startAngle = startAngle,
                sweepAngle = sweep,
                useCenter = false,
                topLeft = topLeft,
                size = Size(radius, radius),
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
            )

            // 更新剩余角度
            remainingAngle -= sweep
        }
    }
}
