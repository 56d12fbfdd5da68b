/*
 * Shows a face-search waiting screen: a title bar with a back action, the query photo inside two
 * pulsing rings over a background image, a rounded progress bar with a percentage label, and two
 * lines of text. SearchFaceProgressScreen holds no state of its own; the caller supplies the
 * bitmap and progress, and progress is passed straight to RoundedProgressBar. AnimationBg keeps
 * one flag that, for the delayed ring, turns on after one second, so the two rings pulse out of
 * step. RoundedProgressBar stores its measured width after layout and uses it to place the
 * percentage label along the bar.
 */
package com.zendator.galnoto.screen.face.search

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.theme.titleStyle28Bold
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import android.graphics.Bitmap

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendator.galnoto.composeui.R
import com.zendator.core.widget.navigation.TitleBar

import kotlinx.coroutines.delay


/**
 * Stateless: every recomposition with a new progress value redraws the bar and label, and onBack
 * is only forwarded to the title bar's click.
 */
@Composable
fun SearchFaceProgressScreen(
    queryBitmap: Bitmap?,
    progress: Float,
    onBack: () -> Unit
) {
    val mainWhite = R.color.mainWhite
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(mainWhite.getColor())
    ) {
        TitleBar(
            title = getString(R.string.search_face_title),
            onClick = {
                onBack()
            }
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 140.dp)
            ) {
                // The aspect ratio fixes the background image's height from the full screen width,
                // so the rings and photo below, which are placed by top padding, keep the same
                // position relative to it.
                Image(
                    painter = painterResource(R.drawable.ic_search_face_bg),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.5182186f),
                )

                // 外圈动画延迟出现，内圈动画立即出现
                AnimationBg(
                    delayed = true,
                    modifier = Modifier
                        .padding(top = 30.dp)
                        .size(207.dp)
                        .align(Alignment.TopCenter)
                )
                // Ring centres line up with the photo: outer ring 30 + 207/2 = 133.5dp, inner ring
                // 60 + 146/2 = 133dp, photo 80 + 106/2 = 133dp below the top of this box, so all
                // three look concentric.
                AnimationBg(
                    delayed = false,
                    modifier = Modifier
                        .padding(top = 60.dp)
                        .size(146.dp)
                        .align(Alignment.TopCenter)
                )

                // 照片
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 80.dp)
                ) {
                    // A null bitmap falls back to a placeholder drawable, so the circle is never
                    // empty while the query image is not yet available.
                    val painter: Painter = if (queryBitmap == null) {
                        painterResource(R.drawable.photo_empty_female)
                    } else {
                        BitmapPainter(queryBitmap.asImageBitmap())
                    }
                    // The image is clipped to a circle before the border is drawn, so the 6dp
                    // white ring lies inside the 106dp circle instead of enlarging it; Crop fills
                    // the circle without stretching non-square photos.
                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = Modifier
                            .size(106.dp)
                            .clip(CircleShape)
                            .border(6.dp, mainWhite.getColor(), CircleShape),
                        contentScale = ContentScale.Crop
                    )
                    // 放大镜
                    Image(
                        painter = painterResource(R.drawable.ic_search_face_query),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 9.5.dp, bottom = 1.5.dp)
                            .size(28.dp),
                    )
                }
            }
            RoundedProgressBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 46.dp),
                progress = progress
            )
            Text(
                text = "请稍等，正在搜索相册中有你的照片",
                modifier = Modifier.padding(top = 16.dp),
                style = titleStyle16Bold()
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "我们仅在你的手机上进行照片搜索，不会收集和存储你相册中的照片",
                modifier = Modifier
                    .padding(horizontal = 45.5.dp)
                    .padding(bottom = 49.dp),
                color = R.color.text_second_subtitle.getColor(),
                textAlign = TextAlign.Center,
                style = titleStyle12()
            )
        }
    }
}

@Composable
private fun AnimationBg(
    delayed: Boolean,
    modifier: Modifier
) {
    // The remembered flag starts true for the immediate ring; for the delayed ring it starts false
    // and only the LaunchedEffect below sets it.
    var showContent by remember { mutableStateOf(!delayed) }

    if (showContent) {
        val transition = rememberInfiniteTransition()
        // Each ring grows from 0.47 to full size over 2000ms and then jumps back, because Restart
        // does not reverse the animation.
        val scale by transition.animateFloat(
            initialValue = 0.47f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 2000,
                    easing = FastOutSlowInEasing
                ),
                repeatMode = RepeatMode.Restart
            )
        )
        // The fade runs on the same transition and duration as the scale, so a ring is fully
        // opaque when smallest and fully transparent when largest.
        val alpha by transition.animateFloat(
            initialValue = 1f,
            targetValue = 0f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 2000,
                    easing = FastOutSlowInEasing
                ),
                repeatMode = RepeatMode.Restart
            )
        )
        // scale and alpha are applied to the Canvas layer, so scaling happens around the centre of
        // the sized area and the padding passed in by the caller is not scaled.
        Canvas(
            modifier = modifier
                .scale(scale)
                .alpha(alpha)
        ) {
            // For the 207dp ring this radius is 103.5dp; the fill covers the whole square's
            // inscribed circle.
            val unitRadius = size.width / 2f

            drawCircle(
                color = Color(0xFFEBEBF5),
                radius = unitRadius
            )

            // The stroke is centred on its path, so pulling the radius in by half the 1.5dp width
            // puts the stroke's outer edge exactly on the filled circle's edge.
            drawCircle(
                color = Color.White,
                radius = unitRadius - 0.75.dp.toPx(),
                style = Stroke(width = 1.5.dp.toPx())
            )
        }
    } else {
        // 延迟一秒后再开始动画
        LaunchedEffect(Unit) {
            // A one-second delay against a two-second cycle puts the delayed ring half a cycle
            // behind the immediate one. Once showContent is true, this branch leaves composition
            // and the effect is not run again.
            delay(1000L)
            showContent = true
        }
    }
}

/**
 * progress is treated as a fraction from 0 to 1; the bar fill, label text and label position are
 * all derived from it.
 */
@Composable
fun RoundedProgressBar(
    modifier: Modifier,
    progress: Float
) {
    val trackColor = Color(0xFFEBEBF1)
    val organicColor = Color(0xFF5E48EE)
    // Converts the fraction to a whole percentage, truncated and clamped: 0.456 gives 45, 1.2
    // gives 100, and -0.1 gives 0.
    val displayProgress = (100 * progress).toInt().coerceIn(0, 100)
    // widthPx is 0 until the first layout pass reports the bar's size, so on the first frame the
    // label sits at the start of the bar.
    var widthPx by remember { mutableIntStateOf(0) }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                widthPx = coordinates.size.width
            }
    ) {
        // 背景
        Box(
            modifier = Modifier
                .height(6.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(3.dp))
                .background(trackColor)
                .align(Alignment.CenterStart)
        )

        // 进度
        Box(
            modifier = Modifier
                .height(6.dp)
                .fillMaxWidth(progress)
                .clip(RoundedCornerShape(3.dp))
                .background(organicColor)
                .align(Alignment.CenterStart)
        )

        // 进度百分比文字
        Box {
            // Pixel offset of the progress point, clamped to the bar width and then converted to
            // dp: with widthPx 600, progress 0.5 and density 2, this is 300px, which is 150dp.
            val offsetX = with(LocalDensity.current) {
                (widthPx * progress).coerceIn(0f, widthPx.toFloat()).toDp()
            }
            // Shifting left by 20dp pulls the label back from the progress point; in the example
            // above its left edge lands at 130dp.
            Text(
                text = "$displayProgress%",
                modifier = Modifier
                    .offset(x = offsetX - 20.dp)
                    .background(Color.White, CircleShape)
                    .border(1.dp, organicColor, CircleShape)
                    .padding(horizontal = 6.5.dp),
                color = organicColor,
                style = titleStyle28Bold()
            )
        }
    }
}
