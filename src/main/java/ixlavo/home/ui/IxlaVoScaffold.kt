/*
 * Shows caller content in a full-screen box and, when a bubble is given, lays a red tip bubble
 * over it at the top end just below the title bar. The nullable IxlaVoBubble is first turned into
 * localized text, and only non-blank text makes the bubble appear. The bubble is a column with a
 * small upward triangle stacked above a single-line pill label, so the triangle points up toward
 * the title bar.
 */
package ixlavo.home.ui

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
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.dimen
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.ixlavo.home.model.IxlaVoBubble

/**
 * The fillMaxSize is chained after the caller's modifier, so the box fills its parent whatever the
 * caller passes.
 */
@Composable
fun IxlaVoScaffold(
    modifier: Modifier = Modifier,
    bubble: IxlaVoBubble? = null,
    content: @Composable BoxScope.() -> Unit
) {
    // The when has no else branch, so every new IxlaVoBubble kind must get a string here. Null
    // maps to an empty text, which the isNotBlank check below uses to hide the bubble.
    val bubbleText = when (bubble) {
        null -> ""
        IxlaVoBubble.ManageHelp -> stringResource(string.ixlavo_manage_help_bubble)
        is IxlaVoBubble.DissolutionSingle -> stringResource(string.ixlavo_bubble_dissolution_single, bubble.name)
        is IxlaVoBubble.DissolutionMultiple -> stringResource(string.ixlavo_bubble_dissolution_multiple, bubble.count)
        is IxlaVoBubble.Duplicate -> stringResource(string.ixlavo_bubble_duplicate, bubble.name)
        IxlaVoBubble.JoinerFull -> stringResource(string.ixlavo_bubble_joiner_full)
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Box draws its children in order, so the content goes first and the bubble is painted on
        // top of it.
        content()
        if (bubbleText.isNotBlank()) {
            // The top padding is applied after the status bar inset, so the bubble starts 11dp
            // above the title bar's bottom edge. For example, a 48dp title bar gives 37dp of
            // padding below the inset.
            val bubbleOffset = dimensionResource(dimen.title_bar_height) - 11.dp
            IxlaVoTipBubble(
                text = bubbleText,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(top = bubbleOffset, end = 15.dp)
            )
        }
    }
}

@Composable
private fun IxlaVoTipBubble(text: String, modifier: Modifier = Modifier) {
    val bubbleColor = colorResource(color.main_bubble_red)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // The column aligns its children to the end, so this padding places the triangle's right
        // edge 15dp inside the pill's right edge.
        IxlaVoTipTriangle(color = bubbleColor, modifier = Modifier.padding(end = 15.dp))
        Box(
            modifier = Modifier
                .background(bubbleColor, RoundedCornerShape(100.dp))
                .padding(horizontal = 12.dp, vertical = 5.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // With wrapping off and a single line, long text such as a long bubble name is cut off
            // with an ellipsis instead of growing the bubble taller.
            Text(
                text = text,
                color = colorResource(color.mainWhiteAlways),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = TitleStyles.titleStyle13Bold
            )
        }
    }
}

@Composable
private fun IxlaVoTipTriangle(color: Color, modifier: Modifier = Modifier) {
    // The canvas size sets the triangle's shape: a base 14dp wide and a height of 6dp.
    Canvas(modifier = modifier.width(14.dp).height(6.dp)) {
        drawTriangle(color, this)
    }
}

// Upward-pointing triangle filling the whole canvas.
private fun drawTriangle(color: Color, canvas: DrawScope) {
    val path = Path()
    // Canvas sizes are in pixels, so the apex sits at the top centre whatever the screen density.
    path.moveTo(canvas.size.width / 2, 0f)
    path.lineTo(0f, canvas.size.height)
    path.lineTo(canvas.size.width, canvas.size.height)
    path.close()
    // drawPath fills the shape by default, giving a solid triangle in the bubble's colour.
    canvas.drawPath(path, color)
}
