/*
 * Fills the screen with the caller's content and, when a bubble yields non-blank text, overlays a
 * red pill-shaped tip near the top end. The tip sits just below the title bar, with a small upward
 * triangle as its pointer. IxlaVoScaffold turns the bubble variant into a localized string.
 * IxlaVoTipBubble stacks the triangle above the pill, and IxlaVoTipTriangle paints the pointer on
 * a canvas.
 */
package com.zendator.galnoto.ixlavo.home.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.home.model.IxlaVoBubble

@Composable
fun IxlaVoScaffold(
    modifier: Modifier = Modifier,
    bubble: IxlaVoBubble? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    // Each bubble variant maps to its formatted string. A null bubble maps to an empty string,
    // which hides the tip further down.
    val bubbleText = when (bubble) {
        null -> ""
        IxlaVoBubble.ManageHelp -> stringResource(R.string.ixlavo_manage_help_bubble)
        is IxlaVoBubble.DissolutionSingle -> stringResource(R.string.ixlavo_bubble_dissolution_single, bubble.name)
        is IxlaVoBubble.DissolutionMultiple -> stringResource(R.string.ixlavo_bubble_dissolution_multiple, bubble.count)
        is IxlaVoBubble.Duplicate -> stringResource(R.string.ixlavo_bubble_duplicate, bubble.name)
        IxlaVoBubble.JoinerFull -> stringResource(R.string.ixlavo_bubble_joiner_full)
    }
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Content is emitted before the tip so the tip draws on top of it.
        content()
        // The blank check also hides the tip if a string resource resolves to whitespace only.
        if (bubbleText.isNotBlank()) {
            // The top offset is the status bar inset plus the title bar height minus 11dp, so the
            // tip overlaps the title bar's bottom by 11dp. With a 48dp title bar, for example, it
            // starts 37dp below the status bar.
            IxlaVoTipBubble(
                text = bubbleText,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(
                        top = dimensionResource(R.dimen.title_bar_height) - 11.dp,
                        end = 15.dp,
                    ),
            )
        }
    }
}

@Composable
private fun IxlaVoTipBubble(text: String, modifier: Modifier = Modifier) {
    val tipRed = colorResource(CoreR.color.main_bubble_red)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        // The end-aligned column plus 15dp end padding puts the apex 15 + 7 = 22dp from the pill's
        // end edge.
        IxlaVoTipTriangle(
            color = tipRed,
            modifier = Modifier.padding(end = 15.dp),
        )
        // A 100dp radius exceeds half of a one-line pill's height, so both ends come out fully
        // round.
        Box(
            modifier = Modifier
                .background(tipRed, RoundedCornerShape(100.dp))
                .padding(horizontal = 12.dp, vertical = 5.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // One line with an ellipsis keeps long names from making the pill taller.
            Text(
                text = text,
                style = titleStyle13Bold(),
                color = colorResource(CoreR.color.mainWhiteAlways),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

// Upward-pointing triangle that acts as the bubble's pointer.
@Composable
private fun IxlaVoTipTriangle(color: Color, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier.width(14.dp).height(6.dp)) {
        val path = Path().apply {
            // The apex is at the top center, (7dp, 0) on the 14 by 6dp canvas, and the base runs
            // along the bottom edge.
            moveTo(size.width / 2f, 0f)
            lineTo(0f, size.height)
            lineTo(size.width, size.height)
            close()
        }
        drawPath(path = path, color = color)
    }
}
