/*
 * Renders a super-like message as a rounded bubble with a gradient border, with a title badge
 * image over its top-left corner. The caller's message is shortened and its line breaks are
 * flattened. It is then measured once at unbounded width to size the bubble between a 140dp floor
 * and the caller's width. It is measured again, wrapped at the bubble's widest inner width, to
 * decide whether an expand label is shown. The bubble keeps its own expanded state: the label
 * expands it to four lines, and tapping the expanded bubble collapses it again.
 */
package com.zendator.galnoto.screen.superlike

import android.content.res.Configuration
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
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle10Bold
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.ui.R
import com.zendator.library.tools.extension.lengthCharactersWithEmoji
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string

/**
 * Count handed to lengthCharactersWithEmoji; that helper's result is the number of chars that take
 * keeps in toSuperLikeDisplayMessage.
 */
private const val SUPER_LIKE_MESSAGE_MAX_INPUT_CHARACTERS = 60
private const val SUPER_LIKE_MESSAGE_EXPANDED_MAX_LINES = 4

/**
 * Default width of the public entry point, and the upper bound the bubble may grow to unless a
 * caller passes another width.
 */
internal val superLikeMessageDisplayWidth = 250.dp
/**
 * Floor for both the width cap and the bubble width. A caller width of 100dp is raised to 140dp,
 * and a short message measuring 80dp plus 29.5dp of padding (109.5dp) also ends at 140dp.
 */
private val superLikeMessageDisplayMinWidth = 140.dp
private val superLikeMessageDisplayHeight = 68.dp
private val superLikeMessageBubbleWidth = 250.dp
private val superLikeMessageBubbleHeight = 52.dp
private val superLikeMessageBubbleTopPadding = 17.dp
private val superLikeMessageBubbleCornerRadius = 22.dp
private val superLikeMessageTextStartPadding = 15.5.dp
private val superLikeMessageTextTopPadding = 16.dp
private val superLikeMessageTextEndPadding = 14.dp
private val superLikeMessageTextBottomPadding = 12.dp
private val superLikeMessageLabelWidth = 108.dp
private val superLikeMessageLabelHeight = 30.dp
/**
 * The alternation tries CRLF first, so "a\r\nb" becomes "a b" with one space rather than two; a
 * lone CR or LF each becomes one space.
 */
private val superLikeMessageLineBreakRegex = Regex("\\r\\n|[\\r\\n]")

/**
 * Public entry point: it always starts collapsed and applies no outer modifier, because expanded
 * and modifier keep their defaults here.
 */
@Composable
fun SuperLikeMessageDisplay(
    message: String,
    title: String,
    width: Dp = superLikeMessageDisplayWidth,
    onClick: (() -> Unit)? = null,
) {
    SuperLikeMessageDisplayContent(
        message = message,
        title = title,
        width = width,
        onClick = onClick,
    )
}

@Composable
private fun SuperLikeMessageDisplayContent(
    message: String,
    title: String,
    width: Dp,
    expanded: Boolean = false,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // Keyed on message, so the trim and regex replace run again only when the text changes.
    val displayMessage = remember(message) { message.toSuperLikeDisplayMessage() }
    val textStyle = titleStyle13Bold()
    // Clamping here keeps maxWidth at 140dp or more, which coerceIn in
    // rememberSuperLikeMessageBubbleWidth depends on because it throws when its minimum exceeds
    // its maximum.
    val bubbleMaxWidth = width.coerceAtLeast(superLikeMessageDisplayMinWidth)
    val bubbleWidth = rememberSuperLikeMessageBubbleWidth(
        message = displayMessage,
        maxWidth = bubbleMaxWidth,
        textStyle = textStyle,
    )
    // The outer box takes the wider of the bubble and the badge, so neither child is narrower than
    // its parent allows.
    val labelWidth = maxOf(bubbleWidth, superLikeMessageLabelWidth)

    // Box children draw in order, so the badge placed after the bubble sits on top of it. The
    // bubble is pushed down 17dp, so the 30dp-tall badge overlaps its upper edge.
    Box(
        modifier = modifier
            .width(labelWidth)
            .heightIn(min = superLikeMessageDisplayHeight)
            .then(if (onClick != null) {
                Modifier.onClick {
                        onClick()
                    }
            } else {
                Modifier
            }),
        contentAlignment = Alignment.TopStart,
    ) {
        SuperLikeMessageBubble(
            message = displayMessage,
            bubbleWidth = bubbleWidth,
            maxWidth = bubbleMaxWidth,
            textStyle = textStyle,
            startExpanded = expanded,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = superLikeMessageBubbleTopPadding),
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
    bubbleWidth: Dp,
    maxWidth: Dp,
    textStyle: TextStyle,
    startExpanded: Boolean,
    modifier: Modifier = Modifier,
) {
    // Keyed on message, maxWidth and startExpanded, so a new message or width resets the bubble to
    // the caller's starting state instead of keeping an earlier expansion.
    var isExpanded by remember(message, maxWidth, startExpanded) { mutableStateOf(startExpanded) }
    val expandLabel = stringResource(string.super_like_message_display_expand)
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // Wraps the message at the available text width to decide whether the expand label is needed.
    val isSingleLine = remember(message, maxWidth, textStyle, density) {
        // Measured against maxWidth minus 29.5dp of horizontal padding, not bubbleWidth. With
        // unlimited lines, lineCount shows whether the whole text fits on one row at the widest
        // the bubble can be; coerceAtLeast(0.dp) keeps the constraint non-negative.
        val result = textMeasurer.measure(
            text = message,
            style = textStyle,
            overflow = TextOverflow.Clip,
            maxLines = Int.MAX_VALUE,
            constraints = Constraints(
                maxWidth = with(density) {
                    (maxWidth -
                        superLikeMessageTextStartPadding -
                        superLikeMessageTextEndPadding)
                        .coerceAtLeast(0.dp)
                        .roundToPx()
                },
            ),
        )
        result.lineCount <= 1
    }
    val bubbleBrush = Brush.linearGradient(
        colors = listOf(
            colorResource(R.color.super_like_message_bubble_gradient_start),
            colorResource(R.color.super_like_message_bubble_gradient_end),
        ),
    )
    val borderColorStart = colorResource(R.color.super_like_message_bubble_border_start)
    val borderColorEnd = colorResource(R.color.super_like_message_bubble_border_end)
    // The stops hold the start color to 0.125, blend to the end color by 0.687, hold that to 0.95,
    // then return to the start color at 1.0. This makes both sides of the seam where the sweep
    // wraps around the same color.
    val borderBrush = Brush.sweepGradient(
        0.000f to borderColorStart,
        0.125f to borderColorStart,
        0.687f to borderColorEnd,
        0.950f to borderColorEnd,
        1.000f to borderColorStart,
    )

    Box(
        modifier = modifier
            .width(bubbleWidth)
            .heightIn(min = superLikeMessageBubbleHeight)
            .superLikeMessageBubbleShadow(
                color = colorResource(R.color.super_like_message_bubble_shadow),
            )
            .background(
                brush = bubbleBrush,
                shape = RoundedCornerShape(superLikeMessageBubbleCornerRadius),
            )
            .border(
                width = 1.5.dp,
                brush = borderBrush,
                shape = RoundedCornerShape(superLikeMessageBubbleCornerRadius),
            )
            .then(if (isExpanded) {
                Modifier.onClick {
                        isExpanded = false
                    }
            } else {
                Modifier
            }),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = superLikeMessageTextStartPadding,
                    top = superLikeMessageTextTopPadding,
                    end = superLikeMessageTextEndPadding,
                    bottom = superLikeMessageTextBottomPadding,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = message,
                modifier = Modifier.weight(1f),
                style = textStyle,
                color = colorResource(R.color.text_title_no_trans),
                maxLines = if (isExpanded) SUPER_LIKE_MESSAGE_EXPANDED_MAX_LINES else 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The label appears only while collapsed and only when the text would wrap, so a
            // message that fits never shows it; the weighted Text gives up width to the label.
            if (!isExpanded && !isSingleLine) {
                Spacer(modifier = Modifier.width(2.dp))
                Text(
                    text = expandLabel,
                    modifier = Modifier.onClick {
                        isExpanded = true
                    },
                    style = textStyle,
                    color = colorResource(R.color.super_like_message_expand_text),
                    maxLines = 1,
                )
            }
        }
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
    return remember(message, maxWidth, textStyle, density) {
        // Measured with maxLines 1 and no width constraint, so size.width is the full unwrapped
        // text width; padding is added, then the sum is clamped. For example, 300dp of text gives
        // 329.5dp, which is clamped to 250dp at the default width.
        val measuredTextWidth = with(density) {
            textMeasurer.measure(
                text = message,
                style = textStyle,
                overflow = TextOverflow.Clip,
                maxLines = 1,
            ).size.width.toDp() +
                superLikeMessageTextStartPadding +
                superLikeMessageTextEndPadding
        }
        measuredTextWidth.coerceIn(
            minimumValue = superLikeMessageDisplayMinWidth,
            maximumValue = maxWidth,
        )
    }
}

@Composable
private fun SuperLikeMessageLabel(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The badge has a fixed 108 by 30dp box, and the background image is drawn at its painter's
    // own size. The title is right-aligned 10dp from the end and cut with an ellipsis when too
    // long.
    Box(
        modifier = modifier.size(
            width = superLikeMessageLabelWidth,
            height = superLikeMessageLabelHeight,
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(drawable.super_like_message_label_bg),
            contentDescription = null,
        )
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 10.dp),
            style = titleStyle10Bold(),
            color = colorResource(R.color.mainWhiteAlways),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

// Cuts the message to the allowed length (emoji-aware) and flattens line breaks into spaces.
private fun String.toSuperLikeDisplayMessage(): String {
    // take returns the whole string when the count exceeds its length, so short messages pass
    // through unchanged.
    val limitedMessage = take(
        lengthCharactersWithEmoji(SUPER_LIKE_MESSAGE_MAX_INPUT_CHARACTERS),
    )
    return limitedMessage.replace(superLikeMessageLineBreakRegex, " ")
}

// Draws a blurred rounded rect slightly below the bubble as its drop shadow.
@Composable
private fun Modifier.superLikeMessageBubbleShadow(color: Color): Modifier {
    val density = LocalDensity.current
    return drawBehind {
        val cornerRadius = with(density) { superLikeMessageBubbleCornerRadius.toPx() }
        val canvas = drawContext.canvas
        // A new Paint and blur filter are built on each draw pass from the current color and
        // density; the 2dp blur radius softens the shadow's edge.
        val paint = Paint().apply {
            this.color = color.toArgb()
            isAntiAlias = true
            maskFilter = BlurMaskFilter(
                with(density) { 2.dp.toPx() },
                BlurMaskFilter.Blur.NORMAL,
            )
        }
        val nativePaint = paint
        // save and restore bracket the 1dp downward translate, so the offset applies only to the
        // shadow rect and not to later drawing on the same canvas.
        canvas.nativeCanvas.save()
        canvas.nativeCanvas.translate(0f, with(density) { 1.dp.toPx() })
        canvas.nativeCanvas.drawRoundRect(
            0f,
            0f,
            size.width,
            size.height,
            cornerRadius,
            cornerRadius,
            nativePaint,
        )
        canvas.nativeCanvas.restore()
    }
}

@Preview(
    name = "Super Like Message",
    showBackground = true,
    widthDp = 375,
    heightDp = 140,
)
@Composable
private fun SuperLikeMessageDisplayPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        SuperLikeMessageDisplay(
            message = "认真看了你的资料",
            title = "她超喜欢了你",
        )
    }
}

@Preview(
    name = "Super Like Message Long",
    showBackground = true,
    widthDp = 375,
    heightDp = 140,
)
@Composable
private fun SuperLikeMessageDisplayLongPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        SuperLikeMessageDisplay(
            message = "认真看了你的资料，很想认识你！真的很喜欢你！！！认真看了你的资料，很想认识你！真的很喜欢！！",
            title = "她超喜欢了你",
            width = superLikeMessageBubbleWidth,
        )
    }
}

@Preview(
    name = "Super Like Message Expanded",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
private fun SuperLikeMessageDisplayExpandedPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Calls the private content directly because the public function offers no way to pass
        // expanded.
        SuperLikeMessageDisplayContent(
            message = "认真看了你的资料，很想认识你！真的很喜欢你！！！" +
                "认真看了你的资料，很想认识你！真的很喜欢！！",
            title = "她超喜欢了你",
            width = superLikeMessageBubbleWidth,
            expanded = true,
        )
    }
}
