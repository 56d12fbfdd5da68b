/*
 * Renders a message as a rounded gradient bubble, with a title label drawn over its top-left
 * corner. The public entry forwards to a private content composable. That composable sanitizes the
 * message and measures it on one line to size the bubble between a minimum width and the caller's
 * width. It then stacks the bubble, pushed down by a top padding, under the fixed-size label in
 * one Box. The bubble keeps its own expanded state: collapsed it shows one line plus an expand
 * link when the text would wrap, and expanded it shows up to four lines and collapses on tap.
 */
package superlike

import android.graphics.BlurMaskFilter
import android.graphics.Paint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import app.theme.TitleStyles
import util.safeTakeLength

val DefaultWidth = 250.dp
private val MinBubbleWidth = 140.dp
private val TitleHeight = 68.dp
private val bubbleMaxWidth = 250.dp
private val bubbleHeight = 52.dp
private val BubbleTopPadding = 17.dp
private val CornerRadius = 22.dp
private val HorizontalPadding = 15.5.dp

private val VerticalPadding = 16.dp

private val DefaultPaddingStart = 14.dp
private val bubbleBottomPadding = 12.dp
private val LabelMinWidth = 108.dp
private val LabelMinHeight = 30.dp
/**
 * The CRLF alternative is tried first, so a two-character line break becomes one space, while a
 * lone CR or LF also becomes one space.
 */
private val newSeparatorRegex = "\r\n|[\r\n]".toRegex()

@Composable
fun SuperLikeMessageDisplay(
    message: String,
    title: String,
    width: Dp = DefaultWidth,
    onClick: (() -> Unit)? = null,
) {
    // No modifier or expanded value is passed, so bubbles shown through this entry start collapsed
    // with the default modifier.
    SuperLikeMessageDisplayContent(
        message = message,
        title = title,
        width = width,
        onClick = onClick
    )
}

@Composable
private fun SuperLikeMessageDisplayContent(
    message: String,
    title: String,
    width: Dp,
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // Keyed on message, so truncation and line-break replacement rerun only when the message
    // changes.
    val safeMessage = remember(message) { message.sanitizeForDisplay() }
    val messageStyle = TitleStyles.titleStyle16()
    // Raising the limit to at least MinBubbleWidth keeps the coerceIn range in the width
    // calculation valid, since coerceIn throws when its minimum exceeds its maximum.
    val bubbleWidthLimit = width.coerceAtLeast(MinBubbleWidth)
    val rootWidth = rememberSuperLikeMessageBubbleWidth(
        message = safeMessage,
        maxWidth = bubbleWidthLimit,
        textStyle = messageStyle,
    )
    // The outer box takes the larger of the bubble width and the label width, so neither the
    // bubble nor the label image is narrower than its container.
    val labelWidth = maxOf(rootWidth, LabelMinWidth)
    // A click handler is attached only when onClick is non-null; otherwise the modifier passes
    // through unchanged.
    Box(
        modifier = modifier
            .width(labelWidth)
            .heightIn(min = TitleHeight)
            .let { if (onClick != null) it.onClick { onClick() } else it },
    ) {
        // The 17dp top padding lets the 30dp-tall label overlap the bubble's upper edge; the label
        // is declared after the bubble so it draws on top.
        SuperLikeMessageBubble(
            message = safeMessage,
            width = rootWidth,
            maxWidth = bubbleWidthLimit,
            textStyle = messageStyle,
            expanded = expanded,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = BubbleTopPadding)
        )
        SuperLikeMessageLabel(
            text = title,
            modifier = Modifier.align(Alignment.TopStart),
        )
    }
}

@Composable
private fun SuperLikeMessageBubble(
    message: String,
    width: Dp,
    maxWidth: Dp,
    textStyle: TextStyle,
    expanded: Boolean,
    modifier: Modifier = Modifier,
) {
    // The local state resets to the expanded argument whenever the message, width limit or that
    // argument changes, dropping any user toggle.
    var isExpanded by remember(message, maxWidth, expanded) { mutableStateOf(expanded) }
    val expandText = stringResource(R.string.super_like_message_display_expand)
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // 文本在可用宽度内超过一行时才显示“展开”
    val canExpand = remember(message, maxWidth, textStyle, density) {
        // The available width is maxWidth minus the 15.5dp start and 14dp end paddings, clamped at
        // zero; for a 250dp limit the text gets 220.5dp. Lines are unlimited here so lineCount
        // reflects real wrapping.
        textMeasurer.measure(
            text = message,
            style = textStyle,
            maxLines = Int.MAX_VALUE,
            constraints = Constraints(
                maxWidth = with(density) {
                    (maxWidth - HorizontalPadding - DefaultPaddingStart).coerceAtLeast(0.dp).roundToPx()
                },
            ),
        ).lineCount > 1
    }
    val shadowColor = colorResource(CoreR.color.super_like_message_bubble_shadow)
    val fillBrush = Brush.linearGradient(
        colors = listOf(
            colorResource(CoreR.color.super_like_message_bubble_gradient_start),
            colorResource(CoreR.color.super_like_message_bubble_gradient_end),
        ),
    )
    // The start colour holds through the first eighth of the sweep, blends to the end colour by
    // 0.687, holds to 0.95, and returns to the start colour at 1.0 so the 0/1 seam has no hard
    // edge.
    val borderBrush = Brush.sweepGradient(
        0.0f to colorResource(CoreR.color.super_like_message_bubble_border_start),
        0.125f to colorResource(CoreR.color.super_like_message_bubble_border_start),
        0.687f to colorResource(CoreR.color.super_like_message_bubble_border_end),
        0.95f to colorResource(CoreR.color.super_like_message_bubble_border_end),
        1.00f to colorResource(CoreR.color.super_like_message_bubble_border_start),
    )
    val bubbleShape = RoundedCornerShape(CornerRadius)
    // Modifier order sets paint order: the shadow is drawn behind, then the fill, then the 1.5dp
    // border. A collapse click handler exists only while expanded.
    Box(
        modifier = modifier
            .width(width)
            .heightIn(min = bubbleHeight)
            .superLikeMessageBubbleShadow(shadowColor)
            .background(
                brush = fillBrush,
                shape = bubbleShape
            )
            .border(
                width = 1.5.dp,
                brush = borderBrush,
                shape = bubbleShape
            )
            .let {
                // 展开后点击气泡收起
                if (isExpanded) it.onClick { isExpanded = false } else it
            },
        contentAlignment = Alignment.CenterStart,
    ) {
        // The end padding equals the DefaultPaddingStart used in both width measurements, so the
        // measured and laid-out text widths agree.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = HorizontalPadding,
                    top = VerticalPadding,
                    end = DefaultPaddingStart,
                    bottom = bubbleBottomPadding,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the message whatever space the expand link leaves, with an ellipsis
            // at the cut.
            Text(
                text = message,
                modifier = Modifier.weight(1f),
                color = colorResource(CoreR.color.text_title_no_trans),
                overflow = TextOverflow.Ellipsis,
                maxLines = if (isExpanded) 4 else 1,
                style = textStyle,
            )
            // The link appears only while collapsed and only when the measurement found more than
            // one line.
            if (!isExpanded && canExpand) {
                Spacer(modifier = Modifier.width(2.dp))
                Text(
                    text = expandText,
                    modifier = Modifier.onClick { isExpanded = true },
                    color = colorResource(CoreR.color.super_like_message_expand_text),
                    maxLines = 1,
                    style = textStyle,
                )
            }
        }
    }
}

@Composable
private fun SuperLikeMessageLabel(
    text: String,
    modifier: Modifier = Modifier,
) {
    val labelStyle = TitleStyles.titleStyle14Bold()
    // The label is a fixed 108×30dp box; its text is right-aligned with 10dp end padding over the
    // background image.
    Box(
        modifier = modifier.size(LabelMinWidth, LabelMinHeight),
    ) {
        Image(
            painter = painterResource(R.drawable.super_like_message_label_bg),
            contentDescription = null,
        )
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 10.dp),
            color = colorResource(CoreR.color.mainWhiteAlways),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = labelStyle,
        )
    }
}

@Composable
private fun rememberSuperLikeMessageBubbleWidth(
    message: String,
    maxWidth: Dp,
    textStyle: TextStyle,
): Dp {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // Width is the single-line text width plus 15.5dp start and 14dp end padding, clamped to the
    // range. With a 250dp limit, 100dp of text gives 129.5dp, raised to 140dp, and 300dp of text
    // gives 329.5dp, cut to 250dp.
    return remember(message, maxWidth, textStyle, density) {
        val textWidth = with(density) {
            textMeasurer.measure(
                text = message,
                style = textStyle,
                maxLines = 1,
            ).size.width.toDp() + HorizontalPadding
        }
        (textWidth + DefaultPaddingStart).coerceIn(MinBubbleWidth, maxWidth)
    }
}

/**
 * 在气泡下方绘制向下偏移 1dp、带模糊效果的圆角阴影。
 *
 * @param shadowColor 阴影颜色。
 */
@Composable
private fun Modifier.superLikeMessageBubbleShadow(
    shadowColor: Color,
): Modifier {
    val density = LocalDensity.current
    // The drawing lambda is remembered per density and colour, but its Paint and blur filter are
    // built on every draw call.
    val drawShadow = remember<DrawScope.() -> Unit>(density, shadowColor) {
        {
            val radius = with(density) { CornerRadius.toPx() }
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = shadowColor.toArgb()
                maskFilter = BlurMaskFilter(with(density) { 2.dp.toPx() }, BlurMaskFilter.Blur.NORMAL)
            }

            // The native canvas is used because the blur comes from an Android Paint mask filter.
            // save and restore keep the 1dp downward translate from affecting the fill and border
            // drawn after it.
            drawIntoCanvas { canvas ->
                val frameworkCanvas = canvas.nativeCanvas
                frameworkCanvas.save()
                frameworkCanvas.translate(0f, with(density) { 1.dp.toPx() })
                // The rectangle spans the full layout size with the same corner radius as the
                // bubble shape, so the shadow follows the bubble outline.
                frameworkCanvas.drawRoundRect(
                    0F,
                    0F,
                    size.width,
                    size.height,
                    radius,
                    radius,
                    paint
                )
                frameworkCanvas.restore()
            }
        }
    }
    return this.drawBehind(drawShadow)
}

private fun String.sanitizeForDisplay(): String {
    // The string is cut to the length safeTakeLength returns for a limit of 60 before line breaks
    // are replaced. This keeps the text on one line, so the single-line width measurement matches
    // what is displayed.
    return take(safeTakeLength(this, 60)).replace(newSeparatorRegex, " ")
}
