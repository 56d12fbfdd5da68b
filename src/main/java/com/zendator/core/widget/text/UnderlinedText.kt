/*
 * Renders text with a colored stroke drawn under each of its lines. Text reports its layout
 * through onTextLayout into remembered state, and the drawBehind block reads that state to find
 * each line's left edge, right edge and baseline. Because drawing happens behind the content, the
 * stroke sits beneath the glyphs. Nothing is drawn until the first layout has been reported.
 */
package com.zendator.core.widget.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.theme.titleStyle21
import com.zendator.core.ui.R

/**
 * Preview of a two-line sample on a light background with a thick 10dp stroke.
 */
@Preview(name = "可以自定义的text")
@Composable
private fun Preview5() {
    Box(
        modifier = Modifier
            .background(getColor(R.color.activityBgLight))
            .padding(20.dp),
        contentAlignment = Alignment.TopStart
    ) {

        UnderlinedText(
            text = "这是第一行文字\n这是第二行文字，带下划线自定义样式",
            style = titleStyle21(),
            color = Color(0xFFD4EFFF),
            underlineWidth = 10.dp,

            )

    }

}

@Composable
fun UnderlinedText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign = TextAlign.Unspecified,
    color: Color = Color.Red,
    underlineWidth: Dp = 1.dp,
    underlineOffset: Dp = 0.dp,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {


    // Stays null until Text reports its first layout, and the draw block skips drawing while it is
    // null. Each new layout written here updates the underlines.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    // Draws one underline per visible line, below its baseline, once the text has been laid out
    val newModifier = modifier.drawBehind {
        textLayoutResult?.let { result ->
            val lineWidthPx = underlineWidth.toPx()
            val offsetPx = underlineOffset.toPx()

            // Caps the count at maxLines, so drawing never goes past the lines Text is allowed to
            // show.
            val linesToDraw = result.lineCount.coerceAtMost(maxLines)
            for (index in 0 until linesToDraw) {
                // Uses each line's own horizontal extent, so a short or centered line gets a
                // stroke only as wide as its text.
                val left = result.getLineLeft(index)
                val right = result.getLineRight(index)
                val baseline = result.getLineBaseline(index)
                // Screen y grows downward, so a positive underlineOffset moves the stroke lower.
                val y = baseline + offsetPx

                drawLine(
                    color = color,
                    start = Offset(left, y),
                    end = Offset(right, y),
                    strokeWidth = lineWidthPx
                )
            }
        }
    }

    Text(
        text = text,
        modifier = newModifier,
        style = style,
        maxLines = maxLines,
        overflow = overflow,
        textAlign = textAlign,
        onTextLayout = { textLayoutResult = it }
    )


}
