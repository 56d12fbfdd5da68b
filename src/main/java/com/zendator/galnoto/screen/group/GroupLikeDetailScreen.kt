/*
 * Shows a full-screen list of the people who liked something, with a title bar, an empty state and
 * a paged list whose last row asks for more data. GroupLikeDetailScreen picks one of three states
 * from dataList. If it is null, only the title bar is drawn. If it is empty, the empty screen is
 * shown. Otherwise a LazyColumn is filled by populateLikesList. The caller owns paging: it passes
 * noMore and onLoadMore, and after a load it must supply the longer dataList and, at the end, set
 * noMore to true so the loading row goes away.
 */
package com.zendator.galnoto.screen.group

import com.zendator.core.ext.netImagePainter
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getDimen
import com.zendator.core.ext.onClick
import com.zendator.core.ext.pxToDp
import com.zendator.core.ui.R
import com.zendator.framework.data.group.GroupLikeDetailBean
import com.zendator.galnoto.composeui.R as ComposeR
import app.theme.TitleStyles
import com.zendator.core.widget.page.DataEmpty
import com.zendator.galnoto.tools.ProfileTextHelper
import ui.navigation.TitleBarWithSlot

/**
 * 点赞的人列表页面
 *
 * @param dataList 为空列表时展示空态，为 null 时不展示
 * @param noMore 为 true 时不再显示底部加载项
 * @param paddingTop 空态内容的顶部留白
 * @param goBack 返回点击
 * @param onItemClick 行点击，传入 (index, item)
 * @param onLoadMore 底部加载项出现时触发加载更多
 */
@Composable
fun GroupLikeDetailScreen(
    dataList: List<GroupLikeDetailBean>?,
    noMore: Boolean,
    paddingTop :Float,
    goBack: () -> Unit,
    onItemClick: (Int, GroupLikeDetailBean) -> Unit,
    onLoadMore: () -> Unit
) {
    // Box stacks its children in order, so the empty state is drawn first and the title bar is
    // drawn above it.
    Box(
        modifier = Modifier.fillMaxWidth().fillMaxHeight().background(Color.White)
    ) {
        // 空态
        if (dataList != null && dataList.isEmpty()) {
            GroupLikeDetailEmptyScreen(paddingTop)
        }

        TitleBarWithSlot(title = "点赞的人", onClick = { goBack() })

        // This is false for both null and empty lists, so the list only exists when there is at
        // least one row.
        if (!dataList.isNullOrEmpty()) {
            // 列表从标题栏和状态栏下方开始
            val density = LocalDensity.current
            // getTop returns pixels, and dividing by the density factor gives a dp number. For
            // example, 72px at density 3.0 gives 24, which is added as 24.dp below the title bar
            // height.
            val statusBarHeight = WindowInsets.statusBars.getTop(density) / density.density
            // The top padding moves the list below the status bar and title bar, so the rows do
            // not sit under the title.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth().fillMaxHeight()
                    .padding(top = getDimen(R.dimen.title_bar_height) + statusBarHeight.dp)
                    .background(colorResource(R.color.activityBgLight)),
                contentPadding = PaddingValues(top= 20.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                populateLikesList(
                    list = dataList,
                    noMore = noMore,
                    onItemClick = onItemClick,
                    onLoadMore = onLoadMore,
                )
            }
        }
    }
}

/**
 * 数据列表
 */
private fun LazyListScope.populateLikesList(
    list: List<GroupLikeDetailBean>,
    noMore: Boolean,
    onItemClick: (Int, GroupLikeDetailBean) -> Unit,
    onLoadMore: () -> Unit,
) {
    // One extra slot is added while more pages may exist. With 10 items and noMore false there are
    // 11 slots, and index 10 becomes the loading row.
    items(list.size + if (noMore) 0 else 1) { index ->
        if (index < list.size) {
            // This branch only runs for index below list.size, so the lookup stays within the
            // list.
            val data = list[index]
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp, end = 20.dp
                    )
                    .onClick { onItemClick(index, data) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When the avatar is null or empty, a bundled placeholder drawable is used
                // instead. The non-null assertion below relies on this check.
                val painter: Painter = if (!data.avatar.isNullOrEmpty()) {
                    netImagePainter(data.avatar!!)
                } else {
                    painterResource(ComposeR.drawable.photo_empty_female)
                }
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .size(59.dp)
                        .clip(RoundedCornerShape(16.dp)),
                    contentScale = ContentScale.Crop
                )
                // weight(1f) gives the text column all the width left after the 59dp avatar and
                // its 14dp start padding.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentHeight()
                        .padding(start = 14.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight with fill set to false lets a long name shrink and end in an
                        // ellipsis so the age still fits. It does not stretch a short name, so the
                        // age stays right after it.
                        Text(
                            text = data.name,
                            modifier = Modifier.weight(1f, fill = false),
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TitleStyles.titleStyle17Bold(),
                        )
                        Text(
                            text = data.age.toString(),
                            modifier = Modifier.padding(start = 5.dp),
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TitleStyles.titleStyle17Bold(),
                        )
                    }

                    // This joins employer and occupation with ProfileTextHelper, and the line is
                    // drawn only when the joined result is neither null nor empty.
                    ProfileTextHelper.joinWithDot(data.employer, data.occupation).let {
                        if (!it.isNullOrEmpty()) {
                            Text(
                                text = it,
                                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                                color = getColor(R.color.text_subtitle),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TitleStyles.subtitleStyle(),
                            )
                        }
                    }
                    // The education line is skipped when the value is null or empty. The elvis
                    // fallback below only satisfies the nullable type.
                    if (!data.education.isNullOrEmpty()) {
                        Text(
                            text = data.education ?: "",
                            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                            color = getColor(R.color.text_subtitle),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TitleStyles.subtitleStyle(),
                        )
                    }
                }
            }
        } else {
            // 底部加载项，出现时触发加载更多
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp)
            ) {
                // A small spinner centered in a 32dp-tall row marks that more items are being
                // requested.
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp).align(Alignment.Center),
                    color = getColor(id = R.color.main_new_purple),
                    strokeWidth = 2.dp
                )
            }
           // This is called straight from the composition of the loading row, so it runs whenever
           // that row is composed, such as when it scrolls into view. It keeps being triggered
           // until noMore becomes true.
           onLoadMore()
        }
    }
}


/**
 * 空页面
 */
@Composable
private fun GroupLikeDetailEmptyScreen(paddingTop: Float) {
    // paddingTop goes through pxToDp, so callers give it in pixels. It pushes the centered empty
    // message down by that amount inside the white full-size box.
    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight().background(Color.White).padding(
        top = pxToDp(paddingTop)
    ), contentAlignment = Alignment.Center) {
        DataEmpty("当前还没有人点赞")
    }
}
