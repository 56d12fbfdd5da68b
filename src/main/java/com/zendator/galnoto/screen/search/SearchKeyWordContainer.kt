/*
 * Builds the Compose pieces for search keywords and filter chips. FilterChipsRow shows a row of
 * FilterChip pills that scrolls sideways, then a thin divider, then a fixed-width settings button
 * that passes taps to the caller. SearchKeyWordContainer shows a title with an "n/5" counter, then
 * wraps the keywords into pills, each with a tinted close icon. While there are fewer than five
 * keywords it also adds a SearchKeyWordAddItem. Both take their data as parameters and report taps
 * only through callbacks, so the caller owns the list and must pass the changed list back after an
 * add or delete.
 */
package com.zendator.galnoto.screen.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle10
import com.zendator.core.theme.titleStyle10Bold
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.ui.R.color
import com.zendator.core.widget.button.TextActionButton
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string

/**
 * A text-only pill with no click handling, so the chips in FilterChipsRow are for display only.
 */
@Composable
fun FilterChip(
    text: String
) {
    // The padding comes after the border and background, so the 18dp by 9dp inset sits inside the
    // painted pill and keeps the text off its edge.
    Box(
        modifier = Modifier
            .border(0.5.dp, getColor(color.color_f2f2f6), CircleShape)
            .background(getColor(color.activityBgLight), CircleShape)
            .padding(horizontal = 18.dp, vertical = 9.dp)
    ) {
        Text(
            text = text,
            color = getColor(color.text_title),
            style = titleStyle12Bold(),
        )
    }
}


@Composable
fun FilterChipsRow(
    tags: List<String>,
    onSettingsClick: () -> Unit
) {
    // A 61dp height less 4dp of padding top and bottom leaves 53dp inside, which the divider and
    // the button fill through fillMaxHeight.
    Row(
        modifier = Modifier
            .background(getColor(color.mainWhite))
            .fillMaxWidth()
            .height(61.dp)
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 可横向滚动的标签区域（占据剩余空间）
        Row(
            modifier = Modifier
                .weight(1f)
                .horizontalScroll(rememberScrollState()).padding(start = 15.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The chip row above takes weight(1f), so the divider and the 54dp button keep their
            // width and extra chips scroll instead of squeezing them.
            tags.forEach { tag ->
                FilterChip(tag)
                // A spacer follows every chip, the last one too, so the scroll content ends with
                // 8dp of space before the divider.
                Spacer(modifier = Modifier.width(8.dp))
            }
        }

        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(0.5.dp)
                .background(getColor(color.color_f2f2f6))
        )

        // onSettingsClick is passed straight through, and the button's tap area is 54dp wide by
        // the full inner height.
        IconButton(
            onClick = onSettingsClick,
            modifier = Modifier
                .fillMaxHeight()
                .width(54.dp),
        ) {
            Image(
                painter = painterResource(id = drawable.filter_setting_icon),
                contentDescription = "Settings",
                modifier = Modifier.size(16.5.dp)
            )
        }
    }
}


@Preview
@Composable
private fun Preview() {
    Box(modifier = Modifier.background( getColor(color.activityBgLight))) {
        val list = listOf("livehouse","美术馆","软件工程师","咖啡")
        // The preview has four items, so the counter reads 4/5 and the add pill shows; the
        // callbacks do nothing, so taps change nothing.
        SearchKeyWordContainer(targetGenderText="ta", items = list, deleteItem = {}, clickAdd = {})
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewFilterChipsRow() {
    // The repeated tag is drawn twice, because forEach renders every entry with no de-duplication.
    val demoTags = listOf("国企", "冲浪", "练瑜伽","18–26岁","18–26岁")
    FilterChipsRow(tags = demoTags, onSettingsClick = {})
}

/**
 * The caller's modifier comes first in the chain, so a click modifier passed in covers the whole
 * pill. The pill uses the same border, background and padding as the keyword pills, so it matches
 * their size.
 */
@Composable
fun SearchKeyWordAddItem(modifier: Modifier,text: String){
    Row(
        modifier = modifier
            .border(0.5.dp, getColor(color.color_eaeaf0), RoundedCornerShape(22.dp))
            .background(getColor(color.mainWhite), RoundedCornerShape(22.dp))
            .padding(horizontal = 22.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(id = drawable.ic_search_keyword_add),
            contentDescription = null,
            modifier = Modifier.size(10.dp)
        )

        Text(
            text = text,
            style = titleStyle12Bold(),
            color = getColor(color.text_second_subtitle),
            modifier = Modifier.padding(start = 4.dp)
        )

    }
}

/**
 * Both callbacks are nullable; when one is null, the matching tap does nothing because of the safe
 * call.
 */
@Composable
fun SearchKeyWordContainer(
    targetGenderText: String,
    items: List<String>,
    clickAdd: (() -> Unit)?,
    deleteItem: ((index:Int) -> Unit)?,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ){
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ){
           // weight(1f) makes the title take the free width, which pushes the counter to the right
           // edge.
           Text(
               modifier = Modifier.padding(start = 14.5.dp, end = 0.dp, top = 0.dp, bottom = 0.dp)
                   .weight(1f),
               text = getString(string.match_setting_key_word_title,targetGenderText),
               style = titleStyle10Bold(),
               color = getColor(color.text_second_subtitle)
           )
            // The counter is hidden for an empty list; three items show "3/5". The limit of 5
            // appears here and again below, so change both together.
            if (items.isNotEmpty()){
                Text(
                    modifier = Modifier.padding(horizontal = 14.5.dp),
                    text = "${items.size}/5",
                    style = titleStyle10(),
                    color = getColor(color.text_second_subtitle)
                )
            }
        }
        FlowRow(
            modifier = Modifier.fillMaxWidth().padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ){
            // The index given to deleteItem is the item's position in this composition's list, so
            // the caller should remove by that index.
            items.forEachIndexed { index, item ->
                // 主容器 Box（里面包含文字 + 悬浮叉号）
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // No click action is passed here, so in this container only the close icon
                    // reports taps on a keyword. The icon is aligned TopEnd in the Box, so it sits
                    // over the pill's top-right corner.
                    TextActionButton(
                        modifier = Modifier
                            .border(0.5.dp, getColor(color.color_eaeaf0), RoundedCornerShape(22.dp))
                            .background(getColor(color.mainWhite), RoundedCornerShape(22.dp))
                            .padding(horizontal = 22.dp, vertical = 13.dp),
                        text = item,
                        textStyle = titleStyle12Bold(),
                        color = getColor(color.text_title)
                    )
                    // 悬浮在右上角的关闭按钮
                    Image(
                        painter = painterResource(id = drawable.close_black_round),
                        contentDescription = null,
                        modifier = Modifier
                            .size(12.5.dp)
                            .align(Alignment.TopEnd) // 相对 Box 右上角
                            .onClick { deleteItem?.invoke(index) } // 点击事件
                            ,
                        colorFilter = ColorFilter.tint(getColor(color.text_weak))
                    )
                }
            }
            // The add pill shows only below five items. If more than five are passed in, the
            // counter reads, for example, 6/5 and there is no add pill.
            if (items.size < 5) {
                SearchKeyWordAddItem(
                    modifier = Modifier.onClick { clickAdd?.invoke() },
                    text = "添加"
                )
            }
        }
    }
}
