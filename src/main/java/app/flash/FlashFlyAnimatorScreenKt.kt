/*
 * Draws a full-screen transparent layer with an airplane image near its bottom, driven by two
 * independent animations. When slideDown is true, the whole content moves up by its own height
 * over 1600 ms at linear speed, and it returns when slideDown is false. The airplane rests in
 * place when isBackground is true; otherwise it is pushed 137 dp lower, and it moves between the
 * two over 500 ms. The slideInOut modifier turns the fractional slide offset into pixels from the
 * measured size at layout time, so the slide does not depend on the screen height.
 */
package app.flash

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.dpToPx
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import kotlin.math.roundToInt

/**
 * 飞机飞入的动画页面
 */
@Composable
fun FlashFlyAnimatorScreen(
    isBackground: Boolean,
    slideDown: Boolean
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(
                R.color.transparent))
    ) {
        // 整体按自身尺寸的百分比滑入滑出
        val slideOffset by animateOffsetAsState(
            targetValue = if (slideDown) Offset(0f, -1f) else Offset.Zero,
            animationSpec = tween(durationMillis = 1600, easing = LinearEasing),
            label = "slide_with_percentage"
        )

        // This box carries the slide modifier, so everything inside it, including the airplane,
        // moves as one piece; BottomCenter anchors the image to the bottom middle.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .slideInOut(slideOffset),
            contentAlignment = Alignment.BottomCenter
        ) {
            // 底部飞机的滑入滑出
            val bottomOffset by animateOffsetAsState(
                targetValue = if (isBackground) Offset.Zero
                else
                    Offset(
                        0f,
                        137.dp.dpToPx()
                    ),
                animationSpec = tween(
                    durationMillis = 500,
                    easing = LinearEasing
                ),
                label = "slide_from_bottom"
            )

            // 最底部的背景
            Image(
                painter = painterResource(
                    ComposeR.drawable.flash_into_message_animator_airplane
                ),
                contentDescription = "最底部的背景",
                modifier = Modifier
                    .padding(
                        bottom = 54.5.dp
                    )
                    .height(77.dp)
                    .width(84.5.dp)
                    .offset {
                        // The lambda form of offset reads the animated value while the image is
                        // placed, and the pixel values are rounded. For example, at density 2 the
                        // hidden state gives y = 274 px, which pushes the image, whose top sits
                        // 131.5 dp above the bottom, past the box's bottom edge.
                        IntOffset(
                            bottomOffset.x.roundToInt(),
                            bottomOffset.y.roundToInt()
                        )
                    },
                contentScale = ContentScale.FillWidth,
            )
        }



    }

}

// 移动计算修饰符，偏移量按子布局宽高的百分比计算
fun Modifier.slideInOut(
    slideOffset: Offset
): Modifier = this.then(Modifier.layout { measurable, constraints ->
    val placeable = measurable.measure(constraints) // 测量子布局
    // 计算布局动态宽高，支持百分比偏移
    val offsetX = (slideOffset.x * placeable.width).roundToInt()
    // Fractions scale by the measured size: with height 2000, y = -1 gives -2000, placing the
    // content fully above, and y = -0.5 gives -1000.
    val offsetY = (slideOffset.y * placeable.height).roundToInt()

    // 开始摆放控件
    layout(placeable.width, placeable.height) {
        // The reported size stays the child's own size, so the parent's layout never changes; only
        // the drawing position shifts.
        placeable.place(offsetX, offsetY) //摆放在指定位置
    }
})
