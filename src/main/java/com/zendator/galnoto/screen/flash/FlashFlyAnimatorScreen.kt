/*
 * Draws an airplane image that rises from below the bottom edge into place when playLanding turns
 * true, then carries the whole layer up out of view when flashTranslateOut turns true. The outer
 * Box fills the screen. The inner Box moves by a fraction of its own size through slideInOut, and
 * the image inside it moves by a pixel offset, so the two animations add together.
 */
package com.zendator.galnoto.screen.flash

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.dpToPx
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import kotlin.math.roundToInt

@Composable
fun FlashFlyAnimatorScreen(
    playLanding: Boolean, flashTranslateOut: Boolean
) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(color.transparent)), contentAlignment = Alignment.TopStart
    ) {
        // Over 1600 ms the target moves from zero to -1 of the inner Box's height. For a 2000 px
        // tall box that is y = -1000 at 800 ms and -2000 at the end, which puts the layer just
        // above its own top edge.
        val flashTranslationOut by animateOffsetAsState(
            targetValue = if (flashTranslateOut) Offset(0f, -1f) else Offset.Zero,
            animationSpec = tween(1600, easing = LinearEasing), label = "slide_with_percentage"
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .slideInOut(flashTranslationOut), contentAlignment = Alignment.BottomCenter
        ) {
            // The image sits 54.5 dp above the bottom, so its top is 131.5 dp up. A drop of 137
            // dp, converted by dpToPx, leaves its top 5.5 dp below the box's bottom edge.
            val flashTranslationIn by animateOffsetAsState(
                targetValue = if (playLanding) Offset.Zero else Offset(
                    0f,
                    137.dp.dpToPx()
                ),
                animationSpec = tween(500, easing = LinearEasing), label = "slide_from_bottom"
            )
            Image(
                painter = painterResource(id = drawable.flash_into_message_animator_airplane),
                modifier = Modifier
                    .padding(bottom = 54.5.dp)
                    .height(77.dp)
                    .width(84.5.dp)
                    .offset { IntOffset(flashTranslationIn.x.roundToInt(), flashTranslationIn.y.roundToInt())},
                contentDescription = "最底部的背景",
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * With both flags false, the preview shows only the resting state, with the airplane below the
 * visible area.
 */
@Preview(heightDp = 640)
@Composable
private fun Preview() {
    FlashFlyAnimatorScreen(false,false)

}

/**
 * Shifts the content by [offset], given as fractions of its own measured width and height.
 */
fun Modifier.slideInOut(
    offset: Offset
) = this.then(
    Modifier.layout { measurable, constraints ->
        val p = measurable.measure(constraints)
        val x = (offset.x * p.width).roundToInt()
        val y = (offset.y * p.height).roundToInt()
        // The reported size stays the measured size, so the parent's layout is unaffected while
        // the content is drawn shifted.
        layout(p.width, p.height) {
            // placeRelative mirrors x in right-to-left layouts.
            p.placeRelative(x, y)
        }
    }
)
