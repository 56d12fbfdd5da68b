/*
 * Draws the history of bought extra exposure: a title bar with a back action, then a status view,
 * an empty placeholder or a scrolling list of records. ExposeHistoryScreen chooses the branch from
 * the page state and the list, builds one date formatter and passes it with the list to
 * buildLazyList. buildLazyList emits an ItemCard per record, with dividers between rows. Each card
 * shows the exposure count bought, the like count gained in an accent colour, and the formatted
 * order time.
 */
package com.zendator.galnoto.screen.expose

import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle15
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ui.R
import com.zendator.galnoto.data.bean.expose.ExposeHistoryItemBean
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.core.widget.page.DataEmpty
import page.loading.PageLoadingState
import page.loading.PageState
import page.loading.PageLoadingStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun ExposeHistoryScreen(pageLoadingState: PageState, data: List<ExposeHistoryItemBean>, onBack: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = getColor(R.color.activityBgLight)),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        TitleBar(title = "曝光计划使用记录", onClick = onBack)
        // The empty view or list is drawn only while the state is PageLoadingState.Loading, which
        // ExposeRecordViewModel sets once the history has arrived; any other state gives the whole
        // area below the title bar to PageLoadingStatus.
        if (pageLoadingState.state.value is PageLoadingState.Loading) {
            if (data.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 172.dp), contentAlignment = Alignment.TopCenter
                ) {
                    DataEmpty(title = "暂时没有使用记录")
                }
            } else {
                // One formatter serves every row of this composition; the pattern gives date plus
                // hours and minutes in the default locale and time zone.
                val dateSdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                // weight(1f) gives the list the height left under the title bar, so it scrolls
                // inside the Column instead of measuring unbounded.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    buildLazyList(data, dateSdf, this)
                }
            }
        } else {
            PageLoadingStatus(pageLoadingState, getColor(R.color.transparent))
        }
    }
}

/**
 * Takes the scope as a parameter rather than a receiver, so the caller passes this; composable
 * content runs only inside the itemsIndexed lambda.
 */
private fun buildLazyList(
    list: List<ExposeHistoryItemBean>,
    dateSdf: SimpleDateFormat,
    lazyListScope: LazyListScope
) {
    // A null createAt falls back to 0, so the row shows the epoch start in the local time zone
    // instead of failing.
    lazyListScope.itemsIndexed(list) { i, bean ->
        val dateFormat = dateSdf.format(Date(bean.createAt ?: 0))
        ItemCard(bean, dateFormat)
        // Divider between items, not after the last one
        if (i < list.size - 1) {
            // The 20dp start inset matches the card padding, so the line starts where the text
            // does.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp),
                thickness = .5.dp,
                color = getColor(R.color.line_light_2)
            )
        }
    }
}

@Composable
private fun ItemCard(
    bean: ExposeHistoryItemBean,
    dateFormat: String,
) {
    // Padding applies on all four sides, which also sets the spacing between rows.
    Column(modifier = Modifier.padding(20.dp)) {
        Text(
            text = buildAnnotatedString {
                append("购买额外曝光${bean.exposeNum}次，获得被喜欢")
                // Only the like count takes the accent colour; the text around it keeps
                // titleStyle15().
                withStyle(style = SpanStyle(color = Color(0xFFEF8B52))) {
                    append(bean.likeNum.toString())
                }
                append("次")
            }, style = titleStyle15()
        )
        // Second line in the subsidiary colour, 2dp below the summary.
        Text(
            text = "下单时间：$dateFormat",
            modifier = Modifier.padding(top = 2.dp),
            color = getColor(R.color.text_subsidiary),
            style = titleStyle13()
        )
    }
}
