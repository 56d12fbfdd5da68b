package com.zendator.galnoto.screen.user

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.ui.R
import kotlin.math.roundToInt

private val RANGE_HORIZONTAL_PADDING = 15.dp

@Composable
private fun RangePreferenceSection(
    @StringRes titleRes: Int,
    value: String,
    range: WeltaNexRange,
    valueRange: IntRange,
    minGap: Int,
    highlighted: Boolean,
    onClick: () -> Unit,
    onRangeChange: (Int, Int) -> Unit,
    onRangeChangeFinished: () -> Unit = {},
    valueColor: Color = colorResource(id = R.color.text_subtitle),
    enabled: Boolean = true,
    dragEnabled: Boolean = true
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth().onClick(enabled, onClick)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                PreferenceTitle(titleRes)
                Text(
                    text = value,
                    color = valueColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle12Bold()
                )
            }
            // This uses the same inset as the title row, so the bar lines up with the title and
            // value text.
            PreferenceRangeBar(
                range,
                valueRange,
                highlighted,
                Modifier.padding(horizontal = RANGE_HORIZONTAL_PADDING)
            )
        }
        // Drag handling sits on top of the whole section.
        PreferenceRangeGestureOverlay(
            range,
            valueRange,
            minGap,
            dragEnabled,
            onRangeChange,
            onRangeChangeFinished,
            Modifier.matchParentSize()
        )
    }
}

@Composable
private fun RangeSemanticsThumb(
    centerX: Float,
    centerY: Float,
    thumbSize: Float,
    description: String,
    current: Int,
    range: IntRange,
    enabled: Boolean,
    onValueChange: (Int) -> Unit
) {
    Box(
        modifier = Modifier
            .offset {
                // The thumb is shifted back by half of thumbSize so its center lands on
                // centerX/centerY; for example, a center of 100 and a size of 44 give an offset of
                // 78.
                IntOffset(
                    x = (centerX - thumbSize / 2f).roundToInt(),
                    y = (centerY - thumbSize / 2f).roundToInt()
                )
            }
            .size(RANGE_TOUCH_SIZE)
            .semantics {
                contentDescription = description
                // steps counts the stops between the ends, so one fewer than the gap gives a stop
                // per integer; for 18..60 that is 41. A one-value or two-value range would give -1
                // or 0, so the result is clamped at 0.
                progressBarRangeInfo = ProgressBarRangeInfo(
                    current = current.toFloat(),
                    range = range.first.toFloat()..range.last.toFloat(),
                    steps = (range.last - range.first - 1).coerceAtLeast(0)
                )
                if (enabled) {
                    // Only an enabled thumb gets this action, so accessibility services cannot
                    // move a disabled one. The value is rounded and clamped to the range before it
                    // is passed on, and true reports the request as handled.
                    setProgress { value ->
                        onValueChange(value.roundToInt().coerceIn(range.first, range.last))
                        true
                    }
                }
            }
    )
}

/**
 * This is a minimum touch target for the thumb, independent of how big it is drawn.
 */
private val RANGE_TOUCH_SIZE = 44.dp
