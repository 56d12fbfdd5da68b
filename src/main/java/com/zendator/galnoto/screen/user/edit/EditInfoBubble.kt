/*
 * Renders a wrapping set of pill-shaped bubbles, one per EditInfoBubbleUiModel, each with a
 * one-line label and optional leading and trailing icons. EditInfoBubbleFlow lays the items out in
 * a FlowRow that moves them to new lines as width runs out, and EditInfoBubbleItem draws a single
 * bubble. A tap sends only that item's action string up through onBubbleClick, leaving its meaning
 * to the caller.
 */
package com.zendator.galnoto.screen.user.edit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.core.theme.titleStyle12

@Composable
fun EditInfoBubbleFlow(
    items: List<EditInfoBubbleUiModel>,
    modifier: Modifier = Modifier,
    onBubbleClick: (String) -> Unit,
) {
    // Bubbles are spaced 8.dp apart both within a line and between wrapped lines.
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Bubbles appear in list order; an empty list draws nothing.
        items.forEach { item ->
            EditInfoBubbleItem(
                item = item,
                onBubbleClick = onBubbleClick
            )
        }
    }
}

@Composable
private fun EditInfoBubbleItem(
    item: EditInfoBubbleUiModel,
    onBubbleClick: (String) -> Unit,
) {
    // The 360.dp radius is larger than half of any bubble's height, so the corners clamp into a
    // full pill. Background, border and click come before padding in the chain, so they cover the
    // padded area and not just the content.
    Row(
        modifier = Modifier
            .background(
                color = colorResource(R.color.activityBgLight),
                shape = RoundedCornerShape(360.dp)
            )
            .border(
                width = 0.5.dp,
                color = colorResource(R.color.dialog_bg_3),
                shape = RoundedCornerShape(360.dp)
            )
            .onClick { onBubbleClick(item.action) }
            .padding(
                horizontal = 14.dp,
                vertical = 8.5.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 17.dp leading icon and its 4.dp gap are drawn only when startDrawable is set.
        item.startDrawable?.let { iconRes ->
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(17.dp),
                contentScale = ContentScale.Fit
            )

            Spacer(modifier = Modifier.size(4.dp))
        }

        // A weight with fill = false keeps the text at its natural width. It shrinks and
        // ellipsizes on one line only when the bubble would overflow, so the end icon stays
        // visible.
        Text(
            text = item.text,
            modifier = Modifier.weight(1f, fill = false),
            color = colorResource(R.color.text_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle12()
        )

        // The trailing icon is smaller, at 10.dp, and its gap is placed before it.
        item.endDrawable?.let { iconRes ->

            Spacer(modifier = Modifier.size(4.dp))

            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(10.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}
