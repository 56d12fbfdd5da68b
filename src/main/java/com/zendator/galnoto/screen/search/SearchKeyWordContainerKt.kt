/*
 * Compose UI pieces for a keyword setting area and a row of filter chips. The keyword editor shows
 * up to five keywords as bordered pills, each with a close icon, plus a counter and an add pill.
 * It keeps no list state of its own. Taps are passed back through the callbacks, and the caller
 * must update `items` so the list recomposes. The chip row is display-only apart from its trailing
 * button, which calls `onSettingsClick`.
 */
package com.zendator.galnoto.screen.search

import com.zendator.core.ext.onClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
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
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR

import app.theme.TitleStyles

import widget.TagText

/**
 * Stateless editor that draws `items` in order. `onRemoveClick` receives the item's position in
 * `items`, so the caller must remove by index from the same list it passed in. If either callback
 * is null, the matching tap does nothing. Example: for items ["a","b","c"], the counter reads
 * "3/5", the add pill is shown, and tapping the close icon on "b" calls onRemoveClick(1).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchKeyWordContainer(
    targetGenderText: String,
    items: List<String>,
    onAddClick: (() -> Unit)?,
    onRemoveClick: ((Int) -> Unit)?
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // `weight(1f)` gives the title all leftover width, which pushes the counter to the
            // row's end.
            Text(
                modifier = Modifier
                    .padding(start = 14.5f.dp)
                    .weight(1f),
                text = ComposeUiR.string.match_setting_key_word_title.getString(targetGenderText),
                color = R.color.text_second_subtitle.getColor(),
                style = TitleStyles.sectionTitleStyle()
            )
            // The counter is hidden for an empty list. It is not clamped, so seven items would
            // read "7/5".
            if (items.isNotEmpty()) {
                Text(
                    modifier = Modifier.padding(horizontal = 14.5f.dp),
                    text = "${items.size}/5",
                    color = R.color.text_second_subtitle.getColor(),
                    style = TitleStyles.titleStyle10()
                )
            }
        }
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12f.dp),
            horizontalArrangement = Arrangement.spacedBy(4f.dp),
            verticalArrangement = Arrangement.spacedBy(6f.dp)
        ) {
            // A Box is used so the close icon can overlay the pill's corner instead of sitting
            // next to it.
            items.forEachIndexed { index, item ->
                Box(modifier = Modifier) {
                    // Padding comes last in the chain, so the 22dp and 13dp insets sit inside the
                    // rounded border and background.
                    val modifier = Modifier
                        .border(
                            0.5f.dp,
                            R.color.color_eaeaf0.getColor(),
                            shape = RoundedCornerShape(22f.dp)
                        )
                        .background(
                            R.color.mainWhite.getColor(),
                            shape = RoundedCornerShape(22f.dp)
                        )
                        .padding(horizontal = 22f.dp, vertical = 13f.dp)
                    val color = R.color.text_title.getColor()
                    TagText(modifier, item, TitleStyles.titleStyle12Bold(), color)
                    // The close icon is 12.5dp and pinned to the top-end corner of the pill. Each
                    // icon captures its own `index`, so it reports the position of the pill it
                    // belongs to.
                    Image(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(12.5f.dp)
                            .onClick {
                                onRemoveClick?.invoke(index)
                            },
                        painter = painterResource(ComposeUiR.drawable.close_black_round),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(
                            R.color.text_weak.getColor(),
                        )
                    )
                }
            }
            // At most five keywords can be added
            if (items.size < 5) {
                // The add pill appears only while there are fewer than five items, the same limit
                // shown in the counter. At five or more items it disappears.
                SearchKeyWordAddItem(
                    modifier = Modifier.onClick {
                        onAddClick?.invoke()
                    },
                    text = "添加"
                )
            }

        }
    }
}

/**
 * Uses the same pill styling as a keyword item. The caller's `modifier` is applied before the
 * border, background and padding, so a click modifier covers the whole pill, padding included.
 */
@Composable
fun SearchKeyWordAddItem(
    modifier: Modifier,
    text: String
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .border(
                0.5f.dp,
                R.color.color_eaeaf0.getColor(),
                shape = RoundedCornerShape(22f.dp)
            )
            .background(
                R.color.mainWhite.getColor(),
                shape = RoundedCornerShape(22f.dp)
            )
            .padding(horizontal = 22f.dp, vertical = 13f.dp)
    ) {
        Image(
            modifier = Modifier.size(10f.dp),
            painter = painterResource(ComposeUiR.drawable.ic_search_keyword_add),
            contentDescription = null
        )
        Text(
            modifier = Modifier.padding(start = 4f.dp),
            text = text,
            color = R.color.text_second_subtitle.getColor(),
            style = TitleStyles.titleStyle12Bold()
        )
    }
}

/**
 * A display-only chip with a circular border and background and no click handling.
 */
@Composable
fun FilterChip(text: String) {
    Box(
        modifier = Modifier
            .border(
                0.5f.dp,
                R.color.color_f2f2f6.getColor(),
                shape = CircleShape
            )
            .background(
                R.color.activityBgLight.getColor(),
                shape = CircleShape
            )
            .padding(horizontal = 18f.dp, vertical = 9f.dp),
    ) {
        Text(
            text = text,
            color = R.color.text_title.getColor(),
            style = TitleStyles.titleStyle12Bold()
        )
    }
}

/**
 * A bar with a fixed height of 61dp. The chips scroll sideways, while the divider and the 54dp
 * button stay fixed at the end.
 */
@Composable
fun FilterChipsRow(
    tags: List<String>,
    onSettingsClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(61f.dp)
            .background(R.color.mainWhite.getColor())
            .padding(vertical = 4f.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // `weight` comes before `horizontalScroll`, so the scroll viewport is limited to the
        // leftover width. Because the start padding comes after the scroll, it belongs to the
        // scrolled content and moves out of view as the user scrolls.
        Row(
            modifier = Modifier
                .weight(1f)
                .horizontalScroll(state = rememberScrollState())
                .padding(start = 15f.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            tags.forEach { text ->
                FilterChip(text)
                // A spacer follows every chip, including the last one, which leaves an 8dp gap
                // before the divider.
                Spacer(modifier = Modifier.width(8f.dp))
            }
        }
        // A 0.5dp vertical line that fills the bar's height.
        Spacer(
            modifier = Modifier
                .fillMaxHeight()
                .width(0.5f.dp)
                .background(R.color.color_f2f2f6.getColor())
        )
        // `onSettingsClick` is passed straight through. The button's label is fixed and does not
        // change with `tags`.
        IconButton(
            modifier = Modifier
                .fillMaxHeight()
                .width(54f.dp),
            onClick = onSettingsClick
        ) {
            Text(
                text = "完成",
                color = R.color.color_aaaaaa.getColor(),
                style = TitleStyles.titleStyle13Medium()
            )
        }
    }
}
