/*
 * Compose UI that draws a bottom action sheet: a rounded white card holding an optional header and
 * a list of menu rows, followed by a separate rounded cancel button. BottomMenuScreen lays out the
 * pieces. The header, row and cancel composables each emit nothing when their text is null or
 * empty, so a missing label takes up no space. A row tap passes the row's index and item to click.
 * The cancel tap calls cancelClick with true.
 */
package com.zendator.core.widget.sheet

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle18
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.ui.R
import com.zendator.framework.data.base.BottomMenuItem

/**
 * The cancel lambda is called up to twice. The `!!` below relies on the second call returning the
 * same non-empty value as the visibility check. When the label is null or empty, nothing is
 * emitted, not even the 8dp gap above the button.
 */
@Composable
fun BottomMenuCancelScreen(cancel: () -> String?, click: () -> Unit) {
    if (!cancel().isNullOrEmpty())
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .height(57.dp)
                .background(color = colorResource(R.color.mainWhite), shape = RoundedCornerShape(16.dp))
                .onClick(click),
            contentAlignment = Alignment.TopStart) {
            Text(text = cancel()!!,
                 modifier = Modifier.align(Alignment.Center),
                 color = colorResource(R.color.main_new_purple),
                 textAlign = TextAlign.Center,
                 style = titleStyle18Bold())
        }
}

@Composable
fun BottomMenuItemScreen(showDivider: Boolean, item: () -> BottomMenuItem, click: () -> Unit) {
    // The item supplier is read once here, so every line of the row uses the same BottomMenuItem.
    val cItem: BottomMenuItem = item()
    // An empty text hides the whole row along with its divider. Because showDivider comes from the
    // list index, a row that follows a hidden first row still draws its own divider.
    if (cItem.text.isNotEmpty()) {
        if (showDivider)
            HorizontalDivider(thickness = 1.dp, color = colorResource(R.color.text_second_subtitle_10))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(57.dp)
                .onClick(click),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = cItem.text,
                 modifier = Modifier,
                 color = colorResource(if (cItem.notableLevel == 1) R.color.supplementary_red else if (cItem.notableLevel == 2) R.color.text_subsidiary else R.color.text_title),
                 textAlign = TextAlign.Center,
                 style = titleStyle18())
            // The sub text appears only when it is non-null and non-empty. The row keeps its fixed
            // 57dp height, so the one or two centred lines share that height.
            if (!cItem.subText.isNullOrEmpty())
                Text(text = cItem.subText!!,
                     modifier = Modifier,
                     color = colorResource(R.color.text_subsidiary),
                     textAlign = TextAlign.Center,
                     style = titleStyle12())
        }
    }
}

@Composable
fun BottomMenuScreen(modifier: Modifier = Modifier,
                     title: String?,
                     subTitle: String? = null,
                     cancel: String?,
                     menus: List<BottomMenuItem>,
                     cancelClick: (Boolean) -> Unit,
                     click: (Int, BottomMenuItem) -> Unit) {
    // navigationBarsPadding keeps the sheet above the system navigation bar. The 10dp start, end
    // and bottom padding leaves a margin around both the card and the cancel button.
    Column(modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .navigationBarsPadding()
        .padding(start = 10.dp,
                 end = 10.dp,
                 bottom = 10.dp),
           verticalArrangement = Arrangement.Bottom,
           horizontalAlignment = Alignment.Start) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = colorResource(R.color.mainWhite), shape = RoundedCornerShape(16.dp)),
               verticalArrangement = Arrangement.Top,
               horizontalAlignment = Alignment.Start) {
            BottomMenuTitleScreen(title = { title }, subTitle = { subTitle })
            // This condition repeats the header's own visibility test, so the separator appears
            // only when a header is actually drawn and at least one menu entry follows it.
            if ((!title.isNullOrEmpty() || !subTitle.isNullOrEmpty()) && menus.isNotEmpty())
                HorizontalDivider(thickness = 1.dp, color = colorResource(R.color.text_second_subtitle_10))
            // The first item gets no divider; the header separator above already covers it
            for ((index, item) in menus.withIndex())
                // The index passed to click is the item's position in menus. It also counts
                // entries that are hidden because their text is empty.
                BottomMenuItemScreen(showDivider = index > 0,
                                     item = { item },
                                     click = { click(index, item) })
        }
        // The cancel label is wrapped in a lambda, and this button always reports true to
        // cancelClick.
        BottomMenuCancelScreen(cancel = { cancel }, click = { cancelClick(true) })
    }
}

@Composable
fun BottomMenuTitleScreen(title: () -> String?, subTitle: () -> String?) {
    // The header occupies a fixed 57dp with the title and sub text centred. Either line may be
    // absent, and the header is skipped only when both are null or empty.
    if (!title().isNullOrEmpty() || !subTitle().isNullOrEmpty())
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(57.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            if (!title().isNullOrEmpty())
                Text(
                    text = title()!!, modifier = Modifier, textAlign = TextAlign.Center, style = titleStyle18())
            if (!subTitle().isNullOrEmpty())
                Text(text = subTitle() !!,
                     modifier = Modifier,
                     color = colorResource(R.color.text_subsidiary),
                     textAlign = TextAlign.Center,
                     style = titleStyle12())
        }
}

/**
 * The preview shows the sheet on a translucent dark background in night mode. It uses a title, a
 * sub title, a cancel label and one level-1 item that has sub text.
 */
@Preview(backgroundColor = 0xB3000000, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun PreviewBottomMenuScreen() = BottomMenuScreen(modifier = Modifier,
                                                        title = "确定",
                                                        subTitle = "确实确定",
                                                        cancel = "取消",
                                                        menus = listOf(BottomMenuItem("删除").apply {
                                                            subText = "不能后悔"
                                                            notableLevel = 1
                                                        }),
                                                         cancelClick = { },
                                                         click = { _, _ -> })
