/*
 * Lays out tappable pill-shaped info bubbles that wrap onto new lines when the width runs out.
 * EditInfoBubbleFlow places one EditInfoBubbleItem per model in a FlowRow, and each bubble passes
 * its model's action back through the shared onBubbleClick callback. A bubble shows an optional
 * leading icon, one line of text and an optional trailing icon.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle12
import com.zendator.core.ui.R as UiR
import com.zendator.galnoto.composeui.R

/**
 * The preview mixes three- and four-argument models and one very long label to exercise the
 * single-line ellipsis.
 */
@Composable
@Preview(showBackground = true)
private fun EditInfoBubbleFlowPreview() {
    EditInfoBubbleFlow(
        items = listOf(
            EditInfoBubbleUiModel("gender", "女", R.drawable.user_bubble_info_female_260),
            EditInfoBubbleUiModel(
                "age",
                "25岁·双鱼座",
                R.drawable.user_bubble_info_constellation_260,
                R.drawable.recommend_about_me_identification_more
            ),
            EditInfoBubbleUiModel(
                "height",
                "168cm",
                R.drawable.user_bubble_info_height_260,
                R.drawable.recommend_about_me_identification_more
            ),
            EditInfoBubbleUiModel(
                "region",
                "地区·北京市海淀区非常非常长的地址展示北京市海淀区非常非常长的地址展示",
                R.drawable.user_bubble_info_hometown_260,
                R.drawable.recommend_about_me_identification_more
            )
        ),
        onBubbleClick = {}
    )
}

/**
 * Bubbles appear in list order and wrap to the next row when one does not fit. The same 8 dp gap
 * separates bubbles within a row and separates the rows.
 */
@Composable
fun EditInfoBubbleFlow(
    items: List<EditInfoBubbleUiModel>,
    modifier: Modifier = Modifier,
    onBubbleClick: (String) -> Unit
) {
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items.forEach { item ->
            EditInfoBubbleItem(item, onBubbleClick)
        }
    }
}

@Composable
private fun EditInfoBubbleItem(
    model: EditInfoBubbleUiModel,
    onBubbleClick: (String) -> Unit
) {

    // A 360 dp radius exceeds half of any bubble's height. Compose clamps it, so both ends come
    // out as full semicircles.
    val shape = RoundedCornerShape(360.dp)

    // Padding is applied last, so the background fill and the border cover the padded area and not
    // just the content.
    Row(
        modifier = Modifier
            .background(colorResource(UiR.color.activityBgLight), shape)
            .border(0.5.dp, colorResource(UiR.color.dialog_bg_3), shape)
            .onClick { onBubbleClick(model.action) }
            .padding(horizontal = 14.dp, vertical = 8.5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {

        // The leading icon and its 4 dp gap sit inside the null check, so a bubble without an icon
        // starts directly with its text.
        model.startDrawable?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(17.dp),
                contentScale = ContentScale.Fit
            )

            Spacer(Modifier.size(4.dp))
        }

        // With weight(fill = false), the text takes at most the width left by the icons and does
        // not stretch short labels. A long label is ellipsized, so the trailing icon stays
        // visible.
        Text(
            text = model.text,
            color = colorResource(UiR.color.text_title),
            style = titleStyle12(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f, fill = false)
        )

        // The trailing gap comes before its icon, mirroring the leading side. Both are skipped
        // when endDrawable is null.
        model.endDrawable?.let {

            Spacer(Modifier.size(4.dp))

            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(10.dp),
                contentScale = ContentScale.Fit
            )
        }
    }

}
