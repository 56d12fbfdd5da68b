/*
 * Renders a titled list in which each string becomes an indented row with a small round dot before
 * its text. BulletSection draws SectionTitle first, then one row per item in list order. The
 * preview calls it with two sample items, the second long enough to wrap.
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.theme.titleStyle16Fixed
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.userpreviewdetail.ui.SectionTitle

/**
 * An empty items list renders only the title.
 */
@Composable
fun BulletSection(
    @DrawableRes iconRes: Int,
    title: String,
    items: List<String>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionTitle(iconRes = iconRes, text = title)
        items.forEachIndexed { index, item ->
            Spacer(Modifier.height(if (index == 0) 16.dp else 20.dp))
            // Text wraps within the width left after 24dp start and 36dp end padding.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.padding(start = 24.dp, end = 36.dp)
            ) {
                // Rows align to the top, so the 7dp top offset keeps the 5dp dot beside the first
                // text line even when the text wraps.
                Box(
                    modifier = Modifier
                        .padding(top = 7.dp)
                        .size(5.dp)
                        .clip(CircleShape)
                        .background(colorResource(CoreUiR.color.recommend_dot))
                )
                Spacer(Modifier.width(12.dp))
                Text(
                    text = item,
                    style = titleStyle16Fixed()
                )
            }
        }
    }
}

/**
 * Shows the section on a light background.
 */
@Preview(backgroundColor = 0xFFF4F7FF, showBackground = true)
@Composable
private fun BulletSectionPreview() {
    BulletSection(
        R.drawable.recommend_routine,
        "我的日常",
        listOf(
            "早起跑步 5 公里",
            "晚上读一会书，写写代码，偶尔追剧到深夜也是常有的事"
        )
    )
}
