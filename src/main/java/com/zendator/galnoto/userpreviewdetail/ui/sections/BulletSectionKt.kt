/*
 * Draws a full-width section with a header from SectionTitle and a vertical list of strings, each
 * set beside a small dot in the core recommend_dot color. Each item is a Row that holds the dot
 * Box, a fixed gap and the Text in a 16 fixed title style. The list order is kept, and the spacing
 * depends only on the item's position.
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import androidx.compose.foundation.background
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R as CoreUIR
import com.zendator.galnoto.userpreviewdetail.ui.SectionTitle
import app.theme.TitleStyles

/**
 * Titled section listing the given items, each preceded by a 5dp round dot.
 */
@Composable
fun BulletSection(iconRes: Int, title: String, items: List<String>) {
    Column(Modifier.fillMaxWidth()) {
        SectionTitle(iconRes = iconRes, title = title)
        // With an empty list only the title is drawn, and no spacer follows it.
        items.forEachIndexed { index, item ->
            Spacer(Modifier.height((if (index == 0) 16 else 20).dp))
            Row(modifier = Modifier.padding(start = 24.dp, end = 36.dp)) {
                // The 7dp top padding drops the dot below the row's top edge, so it lines up with
                // the first line of the text and not with the top of the glyphs.
                Box(
                    modifier = Modifier
                        .padding(top = 7.dp)
                        .size(5.dp)
                        .clip(CircleShape)
                        .background(colorResource(CoreUIR.color.recommend_dot)),
                )
                // The 12dp gap is set between the dot and the text, and the Row padding adds 24dp
                // before the dot and 36dp after the text.
                Spacer(Modifier.width(12.dp))
                Text(
                    text = item,
                    style = TitleStyles.titleStyle16Fixed(),
                )
            }
        }
    }
}
