package com.zendator.galnoto.screen.message

import com.zendator.core.theme.titleStyle12
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR

// Stores the measured height of the bubble
private fun onBubbleSizeChanged(height: MutableIntState, size: IntSize) {
    height.intValue = size.height
}

// Stores the window y position of the bubble's parent, 0 when it has no parent
private fun onBubblePositioned(top: MutableFloatState, coordinates: LayoutCoordinates) {
    val position = coordinates.parentLayoutCoordinates?.positionInWindow()
    // With no parent, top is 0. The room-above check then fails, so only the room-below check or
    // the fallback can apply.
    top.floatValue = position?.y ?: 0f
}

// 1: the popup goes below the bubble with its arrow on top; 0: otherwise
private fun popupArrowType(
    popupHeight: Float,
    gap: Float,
    maxHeight: () -> Int,
    top: MutableFloatState,
    height: MutableIntState
): Int =
    if (top.floatValue > popupHeight + gap) 0
    else if (top.floatValue + height.intValue + popupHeight + gap < maxHeight()) 1 else 0

// Vertical offset of the popup relative to the bubble's center
private fun popupOffsetY(
    popupHeight: Float,
    gap: Float,
    maxHeight: () -> Int,
    state: LazyListState,
    top: MutableFloatState,
    height: MutableIntState,
    index: Int
): Int {
    // These checks must stay in the same order as in popupArrowType. Otherwise the arrow could
    // point away from the bubble. Room above is tried first.
    if (top.floatValue > popupHeight + gap) {
        // room above the bubble
        return -(height.intValue / 2 + popupHeight / 2 + gap).toInt()
    }
    // This compares the popup's lower edge, including the gap, with maxHeight. The popup must end
    // strictly above it to count as fitting below.
    if (top.floatValue + height.intValue + popupHeight + gap < maxHeight()) {
        // room below the bubble
        return (height.intValue / 2 + popupHeight / 2 + gap).toInt()
    }
    // neither fits: center on the visible part of a bubble taller than the viewport
    val bubbleHeight = height.intValue
    val layoutInfo = state.layoutInfo
    // A negative top means the bubble's parent starts above the window. Clamping to 0 keeps
    // visibleTop from going negative.
    val visibleTop = (-top.floatValue).toInt().coerceAtLeast(0)
    // When the item at index isn't among the visible items, its offset counts as 0.
    val itemOffset = -(layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }?.offset ?: 0)
    // The popup is only shifted when the bubble is taller than the viewport. For example,
    // visibleTop 300 and itemOffset 100 give 100. A shorter bubble stays centred at 0.
    return if (bubbleHeight > layoutInfo.viewportSize.height) (visibleTop - itemOffset) / 2 else 0
}

@Composable
private fun TextBubblePopUp(
    visible: Boolean,
    onDismiss: () -> Unit,
    alignStart: Boolean,
    arrowType: () -> Int,
    offsetY: () -> Int,
    onCopy: () -> Unit
) {
    if (visible) {
        Popup(
            alignment = if (alignStart) Alignment.CenterStart else Alignment.CenterEnd,
            offset = IntOffset(0, offsetY()),
            onDismissRequest = onDismiss
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        start = (if (alignStart) 15 else 0).dp,
                        end = (if (alignStart) 0 else 15).dp
                    )
                    .wrapContentWidth()
                    .wrapContentHeight(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Type 1 puts the arrow above the label, pointing up at the bubble. Every other
                // value, including the fallback placement, puts the arrow below.
                if (arrowType() == 1) {
                    Image(
                        painter = painterResource(ComposeR.drawable.message_pop_window_top),
                        contentDescription = "",
                        modifier = Modifier.width(10.dp).height(5.dp)
                    )
                    Text(
                        text = "复制",
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .background(colorResource(R.color.text_title), RoundedCornerShape(9.dp))
                            .padding(14.dp, 8.dp, 14.dp, 8.dp)
                            .onClick { onCopy() },
                        color = colorResource(R.color.mainWhiteAlways),
                        style = titleStyle12()
                    )
                } else {
                    Text(
                        text = "复制",
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .background(colorResource(R.color.text_title), RoundedCornerShape(9.dp))
                            .padding(14.dp, 8.dp, 14.dp, 8.dp)
                            .onClick { onCopy() },
                        color = colorResource(R.color.mainWhiteAlways),
                        style = titleStyle12()
                    )
                    Image(
                        painter = painterResource(ComposeR.drawable.message_pop_window_bottom),
                        contentDescription = "",
                        modifier = Modifier.width(10.dp).height(5.dp)
                    )
                }
            }
        }
    }
}
