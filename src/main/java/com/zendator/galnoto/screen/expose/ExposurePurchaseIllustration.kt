/*
 * Draws the animated illustration for buying exposure: pulsing rings and a spinning ring behind
 * the user's avatar, four audience avatars and coloured dots that fade in, and hearts that drift
 * away from each audience avatar. The outer composable creates one InfiniteTransition that runs
 * the rings and is also passed to ExposureHeart, so every looping animation shares one clock.
 * Every piece is aligned TopCenter in one Box and placed by fixed offsets, so x is measured from
 * the box's horizontal centre and y from its top. In inspection mode each animation is frozen at a
 * fixed frame and the fade-in is skipped.
 */
package com.zendator.galnoto.screen.expose

import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.netImagePainterWithAvatar
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as R2
import com.zendator.galnoto.screen.expose.model.ExposurePurchaseUiState
import kotlinx.coroutines.delay
import kotlin.math.abs

/**
 * Reads only avatar, gender and femaleAudience from the state.
 */
@Composable
fun ExposurePurchaseIllustration(
    state: ExposurePurchaseUiState,
    modifier: Modifier = Modifier,
) {
    // The graphicsLayer lambdas below capture this flag, so previews draw a fixed frame instead of
    // reading animated values.
    val isPreview = LocalInspectionMode.current
    val infiniteTransition = rememberInfiniteTransition(label = "exposure")
    // Runs linearly from 0 to 359 degrees every 2000ms and then restarts. Ending at 359 instead of
    // 360 makes each wrap back to 0 a jump of one degree.
    val avatarRotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 359f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "avatarRotation",
    )
    // Starts at 1 in preview so the audience and dots show without the effect running. Otherwise
    // it starts hidden.
    val audienceAlpha = remember { Animatable(if (isPreview) 1f else 0f) }

    // Keyed on Unit, so it runs once per entry into composition. The fade waits 1500ms and lasts
    // 500ms, so the audience is fully shown 2000ms after entry.
    LaunchedEffect(Unit) {
        if (isPreview) {
            return@LaunchedEffect
        }
        delay(1500)
        audienceAlpha.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 500),
        )
    }

    Box(modifier = modifier) {
        // Two rings use the same 2000ms cycle, but the second starts 1000ms later. Once both are
        // running, one ring is always half a cycle ahead of the other.
        repeat(2) { index ->
            val waveProgress by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 2000),
                    repeatMode = RepeatMode.Restart,
                    initialStartOffset = StartOffset(index * 1000),
                ),
                label = "wave$index",
            )

            Image(
                painter = painterResource(R2.drawable.exposure_count_down_avatar_bg),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = 44.5f.dp)
                    .size(157.dp)
                    .graphicsLayer {
                        // In preview the rings are frozen at progress 0.5 and 0.8.
                        val progress = if (isPreview) {
                            0.5f + index * 0.3f
                        } else {
                            waveProgress
                        }

                        // Scale grows from 0.48 at progress 0 to 1.0 at progress 1. At 0.5 it is
                        // 0.74, so the 157dp ring draws about 116dp wide. The default transform
                        // origin is the centre, so the ring stays centred while it grows.
                        scaleX = 0.48f + progress * 0.52f
                        scaleY = scaleX
                        // Fades from 1 to 0 as the ring grows. While the second ring waits out its
                        // start offset, its progress stays 0 and it would show at full alpha, so
                        // it is hidden until its progress moves off 0.
                        alpha = if (isPreview || index == 0 || waveProgress != 0f) {
                            1f - progress
                        } else 0f
                    },
            )
        }

        Image(
            painter = painterResource(R2.drawable.exposure_count_down_avatar_bg),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = 81.dp)
                .size(84.dp)
                .graphicsLayer {
                    // This 84dp ring is concentric with the wave rings: 81 + 84/2 = 44.5 + 157/2 =
                    // 123dp. The 70dp avatar below is centred at the same point (88 + 35).
                    rotationZ = if (isPreview) 0f else avatarRotation
                },
        )

        // A non-empty avatar URL loads with the default rectangular photo as placeholder and error
        // image. A null or empty URL is passed, with the gender, to netImagePainterWithAvatar
        // instead.
        val avatarPainter = if (!state.avatar.isNullOrEmpty()) {
            netImagePainter(
                state.avatar,
                placeholder = R2.drawable.photo_default_rect,
                error = R2.drawable.photo_default_rect,
            )
        } else {
            netImagePainterWithAvatar(state.avatar, state.gender)
        }
        // The clip comes before the border, so the 3dp ring is drawn inside the 70dp circle, over
        // the cropped photo.
        Image(
            painter = avatarPainter,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = 88.dp)
                .size(70.dp)
                .clip(CircleShape)
                .border(
                    width = 3.dp,
                    color = colorResource(R.color.exposure_purchase_avatar_border),
                    shape = CircleShape,
                ),
            contentScale = ContentScale.Crop,
        )

        // Sits 29dp right of centre at y 132 to 162dp. This overlaps the lower right edge of the
        // avatar, which spans y 88 to 158dp.
        Image(
            painter = painterResource(R2.drawable.exposure_count_down_tip),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(x = 29.dp, y = 132.dp)
                .size(30.dp),
        )

        // Both lists hold four drawables, so an index from either list stays valid in the
        // positions, delay and displacement lists below.
        val avatars = if (state.femaleAudience) listOf(
            R2.drawable.exposure_purchase_avatar_1_female,
            R2.drawable.exposure_purchase_avatar_2_female,
            R2.drawable.exposure_purchase_avatar_3_female,
            R2.drawable.exposure_purchase_avatar_4_female,
        ) else listOf(
            R2.drawable.exposure_purchase_avatar_1_male,
            R2.drawable.exposure_purchase_avatar_2_male,
            R2.drawable.exposure_purchase_avatar_3_male,
            R2.drawable.exposure_purchase_avatar_4_male,
        )

        avatars.forEachIndexed { index, resId ->
            val size = if (index < 2) 25.dp else 37.dp
            // These are x,y offsets from the top centre. The heart's 9dp height is subtracted
            // before halving, so the heart is centred on the avatar. For index 2 (37dp at y 135.5)
            // the heart sits at y 135.5 + 14 = 149.5dp. Both are TopCenter-aligned with the same x
            // offset, so the heart is also centred horizontally on the avatar.
            val positions = listOf(
                -48.dp to 62.5f.dp,
                80.dp to 53.5f.dp,
                -70.5f.dp to 135.5f.dp,
                84.dp to 158.dp,
            )

            Image(
                painter = painterResource(resId),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(
                        x = positions[index].component1(),
                        y = positions[index].component2(),
                    )
                    .size(size)
                    .alpha(audienceAlpha.value),
            )

            // Each heart first appears after its delay and then loops every 1000ms. The shortest
            // delay, 2000ms, matches the moment the audience fade-in ends.
            val flyHeartDelay = listOf(3000, 3500, 2500, 2000)[index]
            // Each pair is the full displacement a heart reaches at progress 1. For example, index
            // 0 ends 21dp right of and 19dp above where it starts.
            val flyHeartStart = listOf(
                21.dp to (-19).dp,
                (-20).dp to (-25).dp,
                24.dp to (-28).dp,
                (-30).dp to (-24).dp,
            )
            // The heart starts vertically centred on its audience avatar.
            ExposureHeart(
                infiniteTransition = infiniteTransition,
                delayMillis = flyHeartDelay,
                startX = flyHeartStart[index].component1(),
                startY = flyHeartStart[index].component2(),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(
                        x = positions[index].component1(),
                        y = positions[index].component2() + (size - 9.dp) / 2,
                    ),
            )
        }

        // All five dots use the audience alpha, so they fade in together with the audience
        // avatars.
        ExposureDot(
            x = -44.dp,
            y = 139.dp,
            size = 7.dp,
            color = R.color.exposure_purchase_dot_orange,
            alpha = audienceAlpha.value,
        )
        ExposureDot(
            x = -100.5f.dp,
            y = 164.5f.dp,
            size = 5.dp,
            color = R.color.exposure_purchase_dot_orange,
            alpha = audienceAlpha.value,
        )
        ExposureDot(
            x = 60.25f.dp,
            y = 79.5f.dp,
            size = 5.5f.dp,
            color = R.color.exposure_purchase_dot_green,
            alpha = audienceAlpha.value,
        )
        ExposureDot(
            x = 104.5f.dp,
            y = 86.dp,
            size = 7.dp,
            color = R.color.exposure_purchase_dot_green,
            alpha = audienceAlpha.value,
        )
        ExposureDot(
            x = 62.dp,
            y = 160.dp,
            size = 5.dp,
            color = R.color.exposure_purchase_dot_mint,
            alpha = audienceAlpha.value,
        )
    }
}

/**
 * Extends BoxScope so it can use align. color is a colour resource id, resolved through
 * colorResource, not a colour value.
 */
@Composable
private fun BoxScope.ExposureDot(
    x: Dp,
    y: Dp,
    size: Dp,
    color: Int,
    alpha: Float,
) {
    Box(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .offset(x = x, y = y)
            .size(size)
            .alpha(alpha)
            .background(colorResource(color), CircleShape),
    )
}

/**
 * Adds its animation to the caller's transition. The label includes the delay, and the four delays
 * differ, so each heart gets its own label.
 */
@Composable
private fun ExposureHeart(
    infiniteTransition: InfiniteTransition,
    delayMillis: Int,
    startX: Dp,
    startY: Dp,
    modifier: Modifier,
) {
    val isPreview = LocalInspectionMode.current
    // Uses the default Restart mode, so each loop jumps from 1 back to 0. The start offset delays
    // only the first run.
    val progress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000),
            initialStartOffset = StartOffset(delayMillis),
        ),
        label = "heart$delayMillis",
    )

    Image(
        painter = painterResource(R2.drawable.exposure_purchase_fly_heart),
        contentDescription = null,
        modifier = modifier
            .size(width = 10.dp, height = 9.dp)
            .graphicsLayer {
                // In preview the heart is frozen halfway along its path, at full alpha.
                val displayProgress = if (isPreview) 0.5f else progress
                // Translation is applied on top of the modifier's offset. The heart moves in a
                // straight line from the avatar centre to startX,startY, converted to pixels with
                // the layer's density.
                translationX = startX.toPx() * displayProgress
                translationY = startY.toPx() * displayProgress
                // Alpha is a triangle wave: 0 at progress 0, 1 at 0.5 and 0 at 1. At 0.25, alpha
                // is 1 - |0.5 - 1| = 0.5.
                alpha = 1f - abs(displayProgress * 2f - 1f)
            },
    )
}
