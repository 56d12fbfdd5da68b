/*
 * Shows a guide bubble in a non-focusable popup just below an anchor, with the bubble's arrow
 * pointing at the anchor's horizontal centre. The popup's position provider picks the popup's x,
 * writes the arrow offset in pixels into remembered state, and sets a positioned flag. The bubble
 * reads that offset and converts it to dp. Once the flag is true, an effect waits one frame and
 * then calls onShown. Back press and outside taps do not dismiss the popup.
 */
package com.zendator.galnoto.main.screen

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import androidx.compose.material3.Text
import androidx.compose.runtime.withFrameNanos
import com.zendator.core.ext.onClick
import com.zendator.galnoto.R
import app.theme.TitleStyles
import kotlin.math.max
import kotlin.math.min

/**
 * bubbleArrowWidth sets the height of the arrow row, and bubbleArrowHeight sets the drawn arrow's
 * width.
 */
private val bubbleArrowWidth = 6.dp
private val bubbleArrowHeight = 13.5.dp

@Composable
private fun IxlaVoTabGuideBubble(
    arrowOffset: Dp,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.onClick(onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.height(bubbleArrowWidth)
        ) {
            // Shifting by half the image width centres the arrow on arrowOffset. For example, an
            // offset of 40dp minus 6.75dp gives 33.25dp, so the centre lands at 40dp.
            Image(
                painter = painterResource(R.drawable.icon_task_info_arrow_top),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .offset(x = arrowOffset - bubbleArrowHeight / 2)
                    .width(bubbleArrowHeight)
                    .height(5.1.dp)
                    .rotate(180f),
                contentScale = ContentScale.FillBounds,
            )
        }
        Box(contentAlignment = Alignment.Center) {
            // The background is a plain View sized by matchParentSize, so the padded Text alone
            // sets the bubble's size. The View is hidden from accessibility.
            AndroidView(
                factory = { context ->
                    View(context).apply {
                        setBackgroundResource(R.drawable.bg_task_info_guide)
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    }
                },
                modifier = Modifier.matchParentSize(),
            )
            Text(
                text = stringResource(R.string.main_duo_squad_task_guide_duo_squad, ),
                style = TitleStyles.titleStyle12Bold().copy(lineHeight = 17.sp),
                color = colorResource(R.color.ui_common_white),
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 7.dp),
                maxLines = 1,
            )
        }
    }
}

@Composable
internal fun IxlaVoTabGuidePopup(
    onShown: () -> Unit,
    onDismiss: () -> Unit,
    onClick: () -> Unit,
) {
    val density = LocalDensity.current
    // The popup keeps 15dp from the window's left edge when it fits, which is separate from the
    // arrow constants.
    val arrowWidth = with(density) { 15.dp.roundToPx() }
    // Subtracting the arrow row's height from the anchor bottom makes that row overlap the anchor.
    val arrowHeight = with(density) { bubbleArrowWidth.roundToPx() }
    // Both values are written inside calculatePosition and read in the popup content, which
    // recomposes when they change.
    var arrowOffset by remember { mutableIntStateOf(0) }
    var positioned by remember { mutableStateOf(false) }
    val currentOnShown by rememberUpdatedState(onShown)
    // Keyed on the pixel sizes, so a density change builds a new provider.
    val positionProvider = remember(arrowWidth, arrowHeight) {
        object : PopupPositionProvider {
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize,
            ): IntOffset {
                // Keep the popup inside the window, at most arrowWidth from the left edge,
                // and point the arrow at the anchor's centre.
                val maxXPx = max(windowSize.width - popupContentSize.width - arrowWidth, 0)
                // With a 1080px window, 600px content and a 45px margin, maxXPx is 435 and x is
                // 45. With 1050px content, maxXPx clamps to 0, so x is 0.
                val xPx = min(arrowWidth, maxXPx)
                // An anchor centred at 200px with x at 45 gives an arrow offset of 155px inside
                // the bubble.
                arrowOffset = anchorBounds.center.x - xPx
                positioned = true
                return IntOffset(xPx, anchorBounds.bottom - arrowHeight)
            }
        }
    }
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismiss,
        properties = PopupProperties(
            focusable = false,
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
    ) {
        IxlaVoTabGuideBubble(
            arrowOffset = with(density) { arrowOffset.toDp() },
            onClick = onClick,
        )
        // The effect restarts when positioned flips to true. withFrameNanos waits for the next
        // frame, so onShown runs after the positioned bubble is composed. rememberUpdatedState
        // supplies the latest onShown without restarting the effect.
        LaunchedEffect(positioned) {
            if (positioned) {
                withFrameNanos { }
                currentOnShown()
            }
        }
    }
}
