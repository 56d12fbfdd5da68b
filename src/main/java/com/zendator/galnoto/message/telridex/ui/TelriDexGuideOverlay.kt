/*
 * Draws a guide overlay pinned to the top end of the screen: a small red-outlined pill with a
 * search icon and label, and below it a dark bubble holding highlighted guide text and a close
 * icon. TelriDexGuideOverlay is the only public composable. It stacks the pill above the bubble in
 * an end-aligned column and hands onCloseClick to the bubble's close icon. The pill's size and
 * corner radius are derived from the bubble and spacing constants, so the two pieces stay in
 * proportion.
 */
package com.zendator.galnoto.message.telridex.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.TitleStyles
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR

private val topPadding = 64.dp
private val horizontalPadding = 16.dp
private val smallSpacing = 2.dp
private val pillSpacing = 10.dp
private val bubbleHeight = 71.dp
private val bubbleWidth = 254.5.dp
private val bubbleCornerRadius = 16.dp
private val bubbleInset = 20.dp
private val bubbleTextInset = 15.dp
private val bubbleVerticalPadding = 18.dp
private val bubbleTextStart = 20.dp
private val bubbleTextLineHeight = 22.sp
private val tailWidth = 28.37.dp
private val tailHeight = 11.29.dp
private val tailEndPadding = 35.5.dp
/**
 * 71dp minus 2dp gives a 69dp wide pill, and the next two lines give 18dp (20 − 2) for its height
 * and 9dp (10 − 1) for its corner radius, so editing bubbleHeight, bubbleInset or pillSpacing also
 * resizes the pill.
 */
private val pillWidth = bubbleHeight - 2.dp
private val pillHeight = bubbleInset - 2.dp
private val pillCornerRadius = pillSpacing - 1.dp
/**
 * How far the pill's glow spreads past each edge, horizontally and vertically.
 */
private val shadowOffsetX = 4.dp
private val shadowOffsetY = 3.5.dp
private val shadowCornerRadius = 13.5.dp
private val searchIconSize = 9.dp
private val searchSpacerWidth = 3.5.dp

@Composable
private fun TelriDexGuideBubble(
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .width(bubbleWidth),
    ) {
        // Strip as tall as the tail image, which is pinned to its bottom end and held 35.5dp in
        // from the bubble's end edge, so it sits just above the body.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(tailHeight),
        ) {
            Image(
                painter = painterResource(id = ComposeR.drawable.preset_question_guide_bubble_tail),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = tailEndPadding)
                    .size(tailWidth, tailHeight),
            )
        }
        // The body is shifted up 1dp so it overlaps the tail strip by one pixel row and no gap
        // shows where the tail meets the rounded body.
        Box(
            modifier = Modifier
                .offset(y = (-1).dp)
                .fillMaxWidth()
                .background(colorResource(id = R.color.text_title), shape = RoundedCornerShape(bubbleCornerRadius)),
        ) {
            TelriDexGuideBubbleText(
                modifier = Modifier.padding(
                    start = bubbleTextStart,
                    top = bubbleVerticalPadding,
                    end = bubbleTextInset,
                    bottom = bubbleVerticalPadding,
                ),
            )
            // Applying size before padding keeps the laid-out box at 34dp while the icon itself is
            // drawn in the remaining 12dp (34 − 2 × 11), and it is tinted to the weak text colour.
            Image(
                painter = painterResource(id = R.drawable.ic_bottom_view_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 1.dp)
                    .size(34.dp, 34.dp)
                    .padding(11.dp)
                    .onClick(onCloseClick),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.text_weak_50)),
            )
        }
    }
}

@Composable
private fun TelriDexGuideBubbleText(modifier: Modifier = Modifier) {
    val text = stringResource(id = ComposeR.string.preset_question_guide_bubble)
    val highlight = stringResource(id = ComposeR.string.preset_question_guide_bubble_highlight)
    val highlightColor = colorResource(id = R.color.main_bubble_red)
    val annotatedText = buildAnnotatedString {
        append(text)
        // Only the first occurrence of the highlight string is coloured, and a highlight that is
        // missing from the text (index −1) leaves the whole text in the default white.
        val highlightIndex = text.indexOf(highlight)
        if (highlightIndex >= 0) {
            addStyle(
                SpanStyle(color = highlightColor),
                start = highlightIndex,
                end = highlightIndex + highlight.length,
            )
        }
    }
    Text(
        text = annotatedText,
        modifier = modifier,
        color = colorResource(id = R.color.mainWhite),
        style = TitleStyles.bodyStyle().copy(lineHeight = bubbleTextLineHeight),
    )
}

@Composable
fun TelriDexGuideOverlay(
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The status bar inset is applied before the 64dp top padding, so the pill starts below the
    // status bar on any device. End alignment pushes both children to the end edge, 16dp in, and
    // the bubble gets a further 2dp.
    Column(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(
                start = 0.dp,
                top = topPadding,
                end = horizontalPadding,
            ),
        horizontalAlignment = Alignment.End,
    ) {
        TelriDexGuidePill()
        TelriDexGuideBubble(
            onCloseClick = onCloseClick,
            modifier = Modifier.padding(end = smallSpacing),
        )
    }
}

@Composable
private fun TelriDexGuidePill(modifier: Modifier = Modifier) {
    val pillColor = colorResource(id = R.color.main_bubble_red)
    // The glow rectangle starts 4dp left and 3.5dp above the pill and is 8dp wider and 7dp taller,
    // so a 69 × 18dp pill gets a 77 × 25dp glow with a 13.5dp radius. drawBehind comes before
    // background in the chain, so the opaque pill fill covers the glow's centre and only its
    // margin shows.
    Box(
        modifier = modifier
            .size(pillWidth, pillHeight)
            .drawBehind {
                // Glow drawn beyond the pill's bounds: a translucent fill plus a faint outline.
                val glowTopLeft = Offset(-shadowOffsetX.toPx(), -shadowOffsetY.toPx())
                val glowSize = Size(
                    size.width + shadowOffsetX.toPx() * 2,
                    size.height + shadowOffsetY.toPx() * 2,
                )
                val glowCornerRadius = CornerRadius(shadowCornerRadius.toPx())
                drawRoundRect(
                    color = pillColor.copy(alpha = 0.6f),
                    topLeft = glowTopLeft,
                    size = glowSize,
                    cornerRadius = glowCornerRadius,
                )
                // The 2dp stroke is centred on the glow's edge, so it extends 1dp to either side
                // of that outline.
                drawRoundRect(
                    color = pillColor.copy(alpha = 0.2f),
                    topLeft = glowTopLeft,
                    size = glowSize,
                    cornerRadius = glowCornerRadius,
                    style = Stroke(width = 2.dp.toPx()),
                )
            }
            .background(colorResource(id = R.color.activityBgLight), shape = RoundedCornerShape(pillCornerRadius))
            .border(width = 2.dp, color = pillColor, shape = RoundedCornerShape(pillCornerRadius)),
        contentAlignment = Alignment.Center,
    ) {
        // The label is limited to one line and ellipsized, because the pill's fixed 69dp width
        // minus the 9dp icon and 3.5dp gap leaves little room for text.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.session_preset_question_search),
                contentDescription = null,
                modifier = Modifier.size(searchIconSize),
            )
            Spacer(modifier = Modifier.width(searchSpacerWidth))
            Text(
                color = colorResource(id = R.color.text_second_subtitle),
                text = stringResource(id = ComposeR.string.session_preset_question_entry_unset_clicked),
                style = TitleStyles.titleStyle13(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
