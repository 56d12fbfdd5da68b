/*
 * Renders a horizontally scrolling row that starts with a fixed label, then one rounded chip per
 * address string, highlighting the chip equal to the selected value. Selection state belongs to
 * the caller: a tap only reports the chip's string through onClick, and the caller must pass a new
 * selectedLocation to move the highlight. A preview feeds five sample entries with one selected.
 */
package com.zendator.galnoto.screen.location

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.ui.R

@Composable
fun RecentFakeLocation(
    address: List<String>,
    selectedLocation:String?,
    onClick: (String) -> Unit
) {
    // Padding is applied before the scroll modifier, so the vertical padding sits outside the
    // scrolling area; spacedBy puts 12dp between the label and each chip alike.
    Row(
        modifier = Modifier
            .padding(vertical = 16.dp)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 标题标签
        Text(
            text = "最近使用",
            modifier = Modifier.padding(start = 20.dp),
            color = colorResource(R.color.text_subsidiary),
            style = titleStyle13Bold()
        )


        // Chips follow list order. An empty list leaves only the label. Equal strings are all
        // highlighted and report the same value when tapped. A null selectedLocation matches no
        // item, so nothing is highlighted.
        address.forEach { item ->
            val isSelected = item == selectedLocation
            // 选中与未选中两种状态
            val bgColor = if (isSelected) R.color.c_F1F0FF.getColor() else R.color.c_fcfcfe.getColor()
            val textColor = if (isSelected) R.color.main_new_purple.getColor() else R.color.text_subtitle.getColor()

            // The border and background share the 16dp shape. Padding comes last, so the
            // clickable, bordered area includes the space around the text.
            Box(
                modifier = Modifier.onClick { onClick(item) }
                    .border(
                        width = 1.dp,
                        R.color.color_eaeaf0.getColor(),
                        shape = RoundedCornerShape(16.dp)
                    )
                    .background(bgColor, RoundedCornerShape(16.dp))
                    .padding(horizontal = 12.dp, vertical = 6.dp)
            ) {
                Text(
                    text = item,
                    color = textColor,
                    style = titleStyle13()
                )
            }
        }
    }
}


@Preview
@Composable
fun RecentFakeLocationPreview() {
    val mockData = listOf(
        "New York, NY",
        "Los Angeles, CA",
        "Chicago, IL",
        "Houston, TX",
        "Phoenix, AZ"
    )

    // "Chicago, IL" is the third entry, so only that chip renders with the selected colors.
    RecentFakeLocation(
        address = mockData,
        selectedLocation = "Chicago, IL", // 模拟选中状态
        onClick = { }
    )
}
