/*
 * Renders wrapping rows of pill-shaped bubbles, one per UserPreviewBubbleUiModel, with 8dp gaps
 * both ways. UserPreviewBubbleFlow only iterates the list and passes its one click callback to
 * UserPreviewBubbleItem, which draws each bubble from its model. The showClickBitmap flag controls
 * three things together: click handling, the text section's end padding, and a shaded trailing
 * arrow column. An optional startDrawable adds a 17dp icon before the single-line, ellipsized
 * text.
 */
package recommend

import com.zendator.core.theme.titleStyle14
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable

@Composable
fun UserPreviewBubbleFlow(
    items: List<UserPreviewBubbleUiModel>,
    modifier: Modifier = Modifier,
    onBubbleClick: (UserPreviewBubbleUiModel) -> Unit
) {
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Bubbles keep list order and wrap when the width runs out; an empty list leaves no
        // bubbles.
        items.forEach { item ->
            UserPreviewBubbleItem(
                item = item,
                onBubbleClick = onBubbleClick
            )
        }
    }
}

@Composable
private fun UserPreviewBubbleItem(
    item: UserPreviewBubbleUiModel,
    onBubbleClick: (UserPreviewBubbleUiModel) -> Unit
) {
    // The corner radius is far above any bubble's half height, so the corners are limited to half
    // the height and both ends come out fully round.
    val shape = RoundedCornerShape(360.dp)
    // clip comes before background so the fill and the arrow column's shading are cut to the pill;
    // IntrinsicSize.Min height lets the arrow column's fillMaxHeight match the text section
    // instead of expanding.
    Row(
        modifier = Modifier
            .clip(shape)
            .background(colorResource(color.color_edf2ff))
            .border(0.5.dp, colorResource(color.color_e4eafa), shape)
            .then(
                if (item.showClickBitmap) {
                    // The whole bubble, not just the arrow, passes the item to onBubbleClick;
                    // non-clickable bubbles get a plain Modifier and no click handling.
                    Modifier.onClick { onBubbleClick(item) }
                } else {
                    Modifier
                }
            )
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // End padding drops to 0 for clickable bubbles because the arrow column's 10dp start
        // padding then gives the gap after the text.
        Row(
            modifier = Modifier.padding(
                start = 14.dp,
                top = 8.5.dp,
                end = (if (item.showClickBitmap) 0 else 14).dp,
                bottom = 8.5.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and its 4dp spacer appear only together, so a null startDrawable leaves the
            // text at the 14dp start padding.
            item.startDrawable?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(17.dp)
                )
                Spacer(Modifier.width(4.dp))
            }
            Text(
                text = item.text,
                modifier = Modifier,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle14()
            )
        }
        // Trailing arrow section, shown only for clickable bubbles
        if (item.showClickBitmap) {
            Box(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .fillMaxHeight()
                    .width(26.dp)
                    .background(colorResource(color.color_e4eafa))
            ) {
                Image(
                    painter = painterResource(drawable.recommend_about_me_identification_more),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}
