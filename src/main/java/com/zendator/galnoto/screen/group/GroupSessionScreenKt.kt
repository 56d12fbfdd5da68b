/*
 * Renders a group-partner inbox screen with Jetpack Compose: a title bar over a horizontal pager
 * whose first page lists message sessions and whose optional second page lists likes on the user's
 * posts. The caller owns all data and loading flags, and the screen only reads the lists and
 * reports taps, page changes and load-more requests through callbacks. One pager state is shared
 * by the pager and the title bar, which tints its two tab labels and indicator bars from the
 * pager's scroll position and scrolls the pager when a tab is tapped. Each list adds a trailing
 * slot while its loading flag is false, and composing that slot asks the caller for the next page.
 * Like rows build a bold name summary, a stack of one to three avatars and a thumbnail of the
 * liked post.
 */
package com.zendator.galnoto.screen.group

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getDimen
import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.netImagePainterWithAvatar
import com.zendator.core.ext.onClick
import com.zendator.core.ext.pxToDp
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R
import com.zendator.framework.data.group.GroupLikeBean
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.composeui.R as GalnotoR
import com.zendator.core.widget.page.DataEmpty
import app.view3.countGraphemes
import app.view3.offsetOfGraphemes
import kotlin.math.abs
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.profileflow.MessagePreviewFormatter
import app.format.TimeFormatter
import com.zendator.core.widget.navigation.TitleBar

/**
 * Entry composable. initialTab selects the layout, not the starting page: 1 gives a two-page pager
 * with the segmented title, and any other value gives a single session page with a plain title,
 * while the pager always starts on page 0. The loading flags are tri-state: null draws neither
 * list nor empty state, true draws the list without a load-more slot, and false adds that slot.
 * emptyTopPadding is handed to both empty states, which convert it with pxToDp.
 */
@Composable
fun GroupSessionScreen(
    initialTab: Int,
    emptyTopPadding: Float,
    goBack: () -> Unit,
    sessionData: List<MessageContent>,
    isSessionLoading: Boolean?,
    onSessionAvatarClick: (Int, MessageContent) -> Unit,
    onSessionItemClick: (Int, MessageContent) -> Unit,
    onSessionLoadMore: () -> Unit,
    hasUnreadLike: Boolean,
    likeData: List<GroupLikeBean>,
    isLikeLoading: Boolean?,
    onLikeAvatarClick: (Int, GroupLikeBean) -> Unit,
    onLikeItemClick: (Int, GroupLikeBean) -> Unit,
    onLikeLoadMore: () -> Unit,
    onPageChanged: (Int) -> Unit = {}
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(getColor(R.color.mainWhite))
    ) {
        // 状态栏高度（dp）
        val density = LocalDensity.current
        // Turns the top inset from pixels into dp by dividing by the density scale; for example 72
        // px at density 3.0 gives 24, which is later used as 24.dp in the pager's top padding.
        val statusBarHeight = WindowInsets.statusBars.getTop(density) / density.density
        // 1. 初始化Pager状态（0=私信，1=赞；initialTab 为 1 时才有赞页）
        val pagerState = rememberPagerState(
            initialPage = 0,
            pageCount = { if (initialTab == 1) 2 else 1 }
        )
        // 根据未读消息状态控制红点显示
        val isMessageUnread = sessionData.any { it.session.unread }

        // 2. 监听页面切换，回调当前页
        LaunchedEffect(pagerState) {
            // snapshotFlow re-reads currentPage whenever it changes, and distinctUntilChanged
            // drops repeats, so onPageChanged fires once per change of current page, starting with
            // page 0 when the effect first runs. The effect is keyed only on pagerState, so the
            // collector keeps the onPageChanged lambda from the first composition.
            snapshotFlow { pagerState.currentPage }
                .distinctUntilChanged()
                .collect { onPageChanged(it) }
        }

        // 3. 顶部栏（私信/赞切换按钮）
        TitleBar(
            content = { titleModifier ->
                GroupSessionTitleScreen(
                    initialTab = initialTab,
                    modifier = titleModifier,
                    pagerState = pagerState,
                    showMessageDot = { isMessageUnread },
                    showLikeDot = { hasUnreadLike }
                )
            },
            color = getColor(GalnotoR.color.mainWhite),
            onClickLeft = { goBack() }
        )
        // TitleBar is drawn first in the same Box, so the pager is pushed down by the title bar
        // height plus the status bar height to start below it; the pager sits on the light
        // activity background while the root Box is white.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(top = getDimen(R.dimen.title_bar_height) + statusBarHeight.dp)
                .background(getColor(R.color.activityBgLight))
                .navigationBarsPadding()
        ) { page ->
            when (page) {
                // Page 0 is always the session list; every other index falls to the likes page,
                // which can only be reached when the pager has two pages.
                0 -> GroupSessionMessageScreen( // 私信页
                    emptyTopPadding = emptyTopPadding,
                    sessionData = sessionData,
                    isLoading = isSessionLoading,
                    onSessionAvatarClick = onSessionAvatarClick,
                    onSessionItemClick = onSessionItemClick,
                    onSessionLoadMore = onSessionLoadMore
                )
                else -> GroupSessionLikeScreen( // 赞页
                    emptyTopPadding = emptyTopPadding,
                    data = likeData,
                    isLoading = isLikeLoading,
                    onAvatarClick = onLikeAvatarClick,
                    onItemClick = onLikeItemClick,
                    onLoadMore = onLikeLoadMore
                )
            }
        }
    }
}

// 5. 私信页：会话列表实现
@Composable
private fun GroupSessionMessageScreen(
    emptyTopPadding: Float,
    sessionData: List<MessageContent>,
    isLoading: Boolean?,
    onSessionAvatarClick: (Int, MessageContent) -> Unit,
    onSessionItemClick: (Int, MessageContent) -> Unit,
    onSessionLoadMore: () -> Unit
) {
    // 处理空数据状态
    if (isLoading != null && sessionData.isEmpty()) {
        // The empty state shows only after a load has reported a non-null flag, so nothing is
        // drawn while isLoading is still null.
        GroupSessionEmpty(emptyTopPadding)
    }
    // Inside this block isLoading is smart-cast to Boolean, which lets the item lambda below test
    // !isLoading directly.
    if (isLoading != null && sessionData.isNotEmpty()) {
        // Context is read once here and handed to each row for building the message preview text.
        val context = LocalContext.current
        // 会话列表（LazyColumn）
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 18.5.dp),
            verticalArrangement = Arrangement.spacedBy(25.dp)
        ) {
            // 未加载完时多出一项用于加载更多
            items(sessionData.size + if (isLoading != true) 1 else 0) { index: Int ->
                // 底部加载更多
                if (!isLoading && index == sessionData.size) {
                    // Slot count is the list size plus one while not loading: with 10 sessions and
                    // isLoading false there are 11 slots, and composing index 10 emits no UI but
                    // calls onSessionLoadMore, so scrolling the end of the list into view requests
                    // the next page. While isLoading is true only the 10 real rows exist, so no
                    // repeat request is made.
                    onSessionLoadMore()
                } else {
                    // The row gets its data and click handlers as lambdas that index sessionData,
                    // and the index passed to the callbacks is the row's list position.
                    GroupSessionItemScreen(
                        context,
                        { sessionData[index] },
                        { onSessionAvatarClick(index, sessionData[index]) },
                        { onSessionItemClick(index, sessionData[index]) }
                    )
                }
            }
        }
    }
}

// 6. 赞页：点赞列表实现
@Composable
fun GroupSessionLikeScreen(
    emptyTopPadding: Float,
    data: List<GroupLikeBean>,
    isLoading: Boolean?,
    onAvatarClick: (Int, GroupLikeBean) -> Unit,
    onItemClick: (Int, GroupLikeBean) -> Unit,
    onLoadMore: () -> Unit
) {
    // Wraps the likes content in a full-size Box so the page fills the pager even when nothing is
    // drawn inside it.
    Box(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        // 处理空数据状态
        if (isLoading != null && data.isEmpty()) {
            // As with sessions, the empty state needs a non-null loading flag and an empty list.
            GroupSessionLikeEmpty(emptyTopPadding)
        }
        // The likes list uses 11 dp top padding and no item spacing, because each like row carries
        // its own vertical padding and a divider.
        if (isLoading != null && data.isNotEmpty()) {
            // 点赞列表（LazyColumn）
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(top = 11.dp)
            ) {
                // 未加载完时多出一项用于加载更多
                items(data.size + if (!isLoading) 1 else 0) { index: Int ->
                    if (!isLoading && index == data.size) {
                        // Same trailing-slot rule as the session list: with 3 likes and isLoading
                        // false, index 3 calls onLoadMore instead of drawing a row.
                        onLoadMore()
                    } else {
                        // Data and callbacks are passed as lambdas indexed by the row position,
                        // which is also the index reported to onAvatarClick and onItemClick.
                        GroupSessionLikeItemScreen(
                            { data[index] },
                            { onAvatarClick(index, data[index]) },
                            { onItemClick(index, data[index]) }
                        )
                    }
                }
            }
        }
    }
}

// 7. 顶部栏：私信/赞切换
@Composable
private fun GroupSessionTitleScreen(
    initialTab: Int,
    modifier: Modifier,
    pagerState: PagerState,
    showMessageDot: () -> Boolean,
    showLikeDot: () -> Boolean
) {
    // Only the two-page layout gets the segmented tabs; any other initialTab shows a single bold
    // title, matching the pager's one-page count.
    if (initialTab == 1) {
        // Coroutine scope tied to this composable, used to launch the animated page scroll from
        // the tap handlers because animateScrollToPage suspends.
        val selectedTab = rememberCoroutineScope()
        // 计算页面偏移量（当前页加上与相邻页之间的过渡比例）
        val offset = pagerState.currentPage + pagerState.currentPageOffsetFraction

        // 私信标签的选中程度（当前页为0时为1）
        val messageAlpha = (1f - abs(offset - 0f)).coerceIn(0f, 1f)

        // 赞标签的选中程度（当前页为1时为1）
        val likeAlpha = (1f - abs(offset - 1f)).coerceIn(0f, 1f)

        // Label colors are blended with lerp from these two colors using messageAlpha and
        // likeAlpha, which fall off linearly with distance from each tab's page: at offset 0.3
        // (page 0 dragged 30% toward page 1) messageAlpha is 0.7 and likeAlpha 0.3, and at offset
        // 1 they are 0 and 1; coerceIn keeps both within 0..1.
        val selectedColor = colorResource(R.color.text_title)
        val unselectedColor = colorResource(R.color.text_weak)

        // 分段控制按钮
        Row(
            modifier = modifier.fillMaxHeight()
        ) {
            // Tapping a tab animates the pager to that page instead of jumping, and the label
            // colors and indicator bars then follow the scroll frame by frame.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .onClick { selectedTab.launch { pagerState.animateScrollToPage(0) } }
            ) {
                // The label color moves from the weak to the title color as messageAlpha rises, so
                // it fades smoothly while the pager is dragged.
                Text(
                    text = "私信",
                    modifier = Modifier.align(Alignment.Center),
                    color = lerp(unselectedColor, selectedColor, messageAlpha),
                    style = titleStyle14Bold()
                )
                // 未读红点
                if (showMessageDot()) {
                    // A 6 dp red dot pinned to the tab Box's top-end corner and shifted 5 dp right
                    // and 14 dp down; showMessageDot reports whether any session in the current
                    // list is unread.
                    Box(
                        Modifier
                            .align(Alignment.TopEnd)
                            .offset(5.dp, 14.dp)
                            .size(6.dp)
                            .background(colorResource(R.color.main_new_red), RoundedCornerShape(3.dp))
                    )
                }
                // 选中指示条
                Box(
                    Modifier
                        .alpha(messageAlpha)
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 4.dp)
                        .width(13.dp)
                        .height(4.dp)
                        .background(colorResource(R.color.main_new_purple), RoundedCornerShape(360.dp))
                )
            }
            // The second tab sits 44 dp after the first, and its handlers mirror the first tab
            // with page 1.
            Box(
                modifier = Modifier
                    .padding(start = 44.dp)
                    .fillMaxHeight()
                    .onClick { selectedTab.launch { pagerState.animateScrollToPage(1) } }
            ) {
                // Uses likeAlpha for its color blend, so the two labels always trade emphasis as
                // the offset moves between 0 and 1.
                Text(
                    text = "赞",
                    modifier = Modifier.align(Alignment.Center),
                    color = lerp(unselectedColor, selectedColor, likeAlpha),
                    style = titleStyle14Bold()
                )
                // The like dot follows the caller's hasUnreadLike flag rather than anything in the
                // like list.
                if (showLikeDot()) {
                    Box(
                        Modifier
                            .align(Alignment.TopEnd)
                            .offset(5.dp, 14.dp)
                            .size(6.dp)
                            .background(colorResource(R.color.main_new_red), RoundedCornerShape(3.dp))
                    )
                }
                // The indicator's alpha follows likeAlpha, so during a swipe both bars are partly
                // visible, for example at 0.7 and 0.3 when the offset is 0.3.
                Box(
                    Modifier
                        .alpha(likeAlpha)
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 4.dp)
                        .width(13.dp)
                        .height(4.dp)
                        .background(colorResource(R.color.main_new_purple), RoundedCornerShape(360.dp))
                )
            }
        }
    } else {
        // Single-page title used when initialTab isn't 1.
        Text(
            text = "找搭子消息",
            modifier = modifier,
            color = getColor(R.color.text_title),
            style = titleStyle16Bold()
        )
    }
}

// 10. 列表项：点赞列表内容区域
@Composable
private fun PostTypeContent(
    bean: GroupLikeBean,
    modifier: Modifier
) {
    // Chooses the thumbnail by postType: -1 draws a 48 dp "deleted" tile, 1 a text tile, 2 a
    // cropped image, and any other value draws nothing, leaving the row without a trailing
    // thumbnail.
    when (bean.postType) {
        -1 -> {
            // 已删除帖子
            Column(
                modifier = modifier
                    .size(48.dp)
                    .background(getColor(GalnotoR.color.mainWhite), RoundedCornerShape(11.dp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(GalnotoR.drawable.group_like_delete),
                    contentDescription = "",
                    modifier = Modifier.size(12.dp),
                    alignment = Alignment.Center
                )
                Text(
                    text = "已删除",
                    modifier = Modifier.padding(top = 3.dp),
                    color = getColor(R.color.text_subsidiary),
                    textAlign = TextAlign.Center,
                    style = titleStyle12()
                )
            }
        }
        1 -> {
            // 文字类型帖子
            val text = bean.words
            // Null or empty words draw nothing, so the !! below runs only on a non-null, non-empty
            // value.
            if (!text.isNullOrEmpty()) {
                Box(
                    modifier = modifier
                        .size(48.dp)
                        .background(getColor(GalnotoR.color.mainWhite), RoundedCornerShape(11.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // Text is centered, capped at two lines and ellipsized to fit inside the 48 dp
                    // tile.
                    Text(
                        text = bean.words!!,
                        modifier = Modifier.padding(horizontal = 3.5.dp),
                        color = getColor(R.color.text_subtitle),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = titleStyle12()
                    )
                }
            }
        }
        2 -> {
            // 图片类型帖子
            val image = bean.image
            // Same guard for the image URL; a null or empty image leaves the thumbnail slot empty.
            if (!image.isNullOrEmpty()) {
                // Crop fills the 48 dp rounded square, and CenterEnd alignment picks which part of
                // an oversized image stays visible.
                Image(
                    painter = netImagePainter(bean.image!!),
                    contentDescription = "",
                    modifier = modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(11.dp)),
                    alignment = Alignment.CenterEnd,
                    contentScale = ContentScale.Crop
                )
            }
        }
        else -> {}
    }
}

// Helper to format the names and like numbers
@Composable
private fun formatLikeNamesText(likeNum: Int, names: Array<String>?): AnnotatedString {
    // The subtitle color is read before the early return, so this composable call happens on every
    // path.
    val subtitleColor = colorResource(R.color.text_subtitle)
    // Null or empty names yield an empty string and no text is shown for the row.
    if (names == null || names.isEmpty()) return AnnotatedString("")

    // 截断处理姓名
    val truncatedNames = names.map { truncateName(it) }

    // Layout by likeNum: 1 shows one bold name, 2 joins two bold names with "、", and any other
    // value, 0 included, shows two bold names plus the count phrase. names therefore needs at
    // least two entries whenever likeNum isn't 1, or the index access throws. Example: likeNum 5
    // with names ["A","B"] gives bold "A、B" followed by grey " 等5人赞了你的帖子".
    return buildAnnotatedString {
        when (likeNum) {
            1 -> {
                // Names take bold weight with the default text color, and the trailing phrase
                // takes the subtitle color; spans apply in append order.
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(truncatedNames[0])
                }
                withStyle(SpanStyle(color = subtitleColor)) {
                    append(" 赞了你的帖子")
                }
            }
            2 -> {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(truncatedNames[0])
                    append("、")
                    append(truncatedNames[1])
                }
                withStyle(SpanStyle(color = subtitleColor)) {
                    append(" 赞了你的帖子")
                }
            }
            else -> {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(truncatedNames[0])
                    append("、")
                    append(truncatedNames[1])
                }
                withStyle(SpanStyle(color = subtitleColor)) {
                    // The raw count is concatenated into the phrase, so likeNum 12 gives "
                    // 等12人赞了你的帖子".
                    append(" 等" + likeNum + "人赞了你的帖子")
                }
            }
        }
    }
}

// 截断姓名（超过7个字符时加...）
private fun truncateName(name: String): String {
    // Counts graphemes rather than chars so a name is measured by visible characters; the limit is
    // 7.
    val count = name.countGraphemes()  // emoji 安全计数
    return if (count > 7) {
        // The result of offsetOfGraphemes(7) is used as the char index to cut at; a 9-grapheme
        // name keeps its first 7 graphemes plus "...", while a name of 7 or fewer graphemes is
        // returned unchanged.
        val cutIndex = name.offsetOfGraphemes(7)
        name.substring(0, cutIndex) + "..."
    } else {
        name
    }
}

// 1. 私信空状态
@Composable
private fun GroupSessionEmpty(
    topPadding: Float
) {
    // Fills the page and pushes the DataEmpty message down by topPadding, which is converted from
    // pixels with pxToDp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.DarkGray)
            .padding(top = pxToDp(topPadding)),
        contentAlignment = Alignment.TopCenter
    ) {
        DataEmpty("你还没有收到找搭子消息")
    }
}

/**
 * One session row: avatar, name with formatted time, and a preview line with send and status
 * marks. Data comes through a lambda that is invoked several times per composition, each call
 * reading the same list entry. Avatar and row taps use separate handlers, with the avatar's click
 * nested inside the clickable row.
 */
@Composable
private fun GroupSessionItemScreen(
    context: Context,
    messageContent: () -> MessageContent,
    onAvatarClick: () -> Unit,
    onItemClick: () -> Unit
) {
    // user is nullable, so the avatar URL and name are read with safe calls and the name falls
    // back to an empty string.
    val user = messageContent().user
    val session = messageContent().session
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 23.dp)
            .onClick(onItemClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = netImagePainterWithAvatar(user?.avatar, 1),
            contentDescription = "对方头像",
            modifier = Modifier
                .size(59.dp)
                .clip(RoundedCornerShape(16.dp))
                .onClick(onAvatarClick),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .padding(start = 17.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the name shrink and ellipsize on one line so the time on its
                // right keeps its width.
                Text(
                    text = user?.name ?: "",
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle14Bold()
                )
                // The time comes from session.time through TimeFormatter.formatSmartDate and stays
                // 4 dp from the name.
                Text(
                    text = TimeFormatter.formatSmartDate(session.time),
                    modifier = Modifier.padding(start = 4.dp),
                    color = colorResource(R.color.text_subsidiary),
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    style = titleStyle12()
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 自己发出的最后一条消息
                if (session.from == 0) {
                    // from == 0 marks a last message sent by this user, and the icon is placed
                    // before the preview text.
                    Image(
                        painter = painterResource(GalnotoR.drawable.session_send),
                        contentDescription = "我发送的消息的",
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .size(14.dp),
                        contentScale = ContentScale.Crop
                    )
                }
                // The preview is built by MessagePreviewFormatter from the whole MessageContent,
                // with the context and the argument 1 as given, and is cut to one ellipsized line.
                Text(
                    text = MessagePreviewFormatter.buildPlainPreview(context, 1, messageContent()),
                    modifier = Modifier.weight(1f),
                    color = colorResource(R.color.text_subsidiary),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle12()
                )
                // 未读红点或免打扰图标
                if (session.unread && session.down != 1) {
                    // Status mark precedence: down == 1 always shows the mute icon, even when
                    // unread; otherwise an unread session shows a 7 dp red dot, and a read,
                    // unmuted session shows nothing. For example unread true with down 1 gives
                    // only the mute icon.
                    Box(
                        Modifier
                            .padding(start = 27.dp)
                            .size(7.dp)
                            .background(colorResource(R.color.main_new_red), RoundedCornerShape(3.5.dp))
                    )
                } else if (session.down == 1) {
                    Image(
                        painter = painterResource(GalnotoR.drawable.session_un_notify),
                        contentDescription = "屏蔽消息",
                        modifier = Modifier
                            .padding(start = 24.dp)
                            .size(21.dp),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}

// 2. 赞空状态
@Composable
private fun GroupSessionLikeEmpty(
    topPadding: Float
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.DarkGray)
            .padding(top = pxToDp(topPadding)),
        contentAlignment = Alignment.TopCenter
    ) {
        DataEmpty("还没有人给你点赞")
    }
}

// 3. 赞列表项（单条点赞记录）
@Composable
fun GroupSessionLikeItemScreen(
    listener: () -> GroupLikeBean,
    onAvatarClick: () -> Unit,
    onItemClick: () -> Unit
) {
    // The bean is fetched once and reused for the avatars, the text and the thumbnail.
    val bean = listener()
    Column {
        // Padding is 20, 16, 19 and 16 dp; the whole row calls onItemClick, while each avatar
        // block handles onAvatarClick itself.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(20.dp, 16.dp, 19.dp, 16.dp)
                .onClick(onItemClick)
        ) {
            // 点赞人头像：一人单张，两人叠两张，更多叠三张
            if (bean.likeNum <= 1) {
                // The first avatar uses the network image only when avatars exists, has an index 0
                // and that entry is non-empty, otherwise the placeholder drawable; the !! below
                // runs only after that check passes.
                val painter = if (!bean.avatars?.getOrNull(0).isNullOrEmpty()) {
                    netImagePainter(bean.avatars!![0]!!)
                } else {
                    painterResource(GalnotoR.drawable.photo_empty_female)
                }
                // likeNum 0 or 1 takes this branch with a single 44 dp avatar.
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .size(44.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .onClick(onAvatarClick),
                    contentScale = ContentScale.Crop
                )
            } else if (bean.likeNum == 2) {
                // Two avatars stacked in a Box: the second is padded 12 dp right and down, so they
                // overlap diagonally and the block measures 12 + 32 = 44 dp, the same footprint as
                // the single avatar.
                Box(Modifier.onClick(onAvatarClick)) {
                    val painter = if (!bean.avatars?.getOrNull(0).isNullOrEmpty()) {
                        netImagePainter(bean.avatars!![0]!!)
                    } else {
                        painterResource(GalnotoR.drawable.photo_empty_female)
                    }
                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = Modifier
                            .size(32.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .border(1.dp, colorResource(R.color.mainWhite), RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Crop
                    )
                    // The second avatar's guard mirrors the first, using index 1 and the same
                    // placeholder.
                    val secondPainter = if (!bean.avatars?.getOrNull(1).isNullOrEmpty()) {
                        netImagePainter(bean.avatars!![1]!!)
                    } else {
                        painterResource(GalnotoR.drawable.photo_empty_female)
                    }
                    Image(
                        painter = secondPainter,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 12.dp, top = 12.dp)
                            .size(32.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .border(1.dp, colorResource(R.color.mainWhite), RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Crop
                    )
                }
            } else {
                // Three or more likers: three 24 dp images padded by 0, 10 and 20 dp, giving a 20
                // + 24 = 44 dp block that again matches the single-avatar size.
                Box(Modifier.onClick(onAvatarClick)) {
                    val painter = if (!bean.avatars?.getOrNull(0).isNullOrEmpty()) {
                        netImagePainter(bean.avatars!![0]!!)
                    } else {
                        painterResource(GalnotoR.drawable.photo_empty_female)
                    }
                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .border(1.dp, colorResource(R.color.mainWhite), RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Crop
                    )
                    val secondPainter = if (!bean.avatars?.getOrNull(1).isNullOrEmpty()) {
                        netImagePainter(bean.avatars!![1]!!)
                    } else {
                        painterResource(GalnotoR.drawable.photo_empty_female)
                    }
                    Image(
                        painter = secondPainter,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 10.dp, top = 10.dp)
                            .size(24.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .border(1.dp, colorResource(R.color.mainWhite), RoundedCornerShape(6.dp)),
                        contentScale = ContentScale.Crop
                    )
                    // 超过三人时第三张显示“更多”图标
                    val thirdPainter = if (bean.likeNum > 3) {
                        // More than three likers replace the third image with the "more" icon;
                        // exactly three loads avatars[2] with !!, so that case requires avatars to
                        // hold a non-null third entry.
                        painterResource(GalnotoR.drawable.group_like_avatar_more)
                    } else {
                        netImagePainter(bean.avatars!![2]!!)
                    }
                    Image(
                        painter = thirdPainter,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 20.dp, top = 20.dp)
                            .size(24.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .border(1.dp, colorResource(R.color.mainWhite), RoundedCornerShape(6.dp)),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            // The weighted text column takes the width left between the avatar block and the
            // thumbnail.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight()
                    .padding(start = 12.dp, end = 18.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f, false) caps the summary at the remaining width without forcing it
                    // to fill it, and the text may wrap up to 12 lines.
                    Text(
                        text = formatLikeNamesText(
                            likeNum = bean.likeNum,
                            names = bean.names
                        ),
                        modifier = Modifier
                            .weight(1f, false)
                            .wrapContentHeight(),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 12,
                        style = titleStyle14()
                    )
                }
                // 点赞时间
                Text(
                    text = TimeFormatter.formatRelativeDate(bean.time),
                    modifier = Modifier.padding(top = 6.dp),
                    color = colorResource(R.color.text_subsidiary),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle12()
                )
            }
            // 点赞的帖子内容
            PostTypeContent(
                bean = bean,
                modifier = Modifier
            )
        }
        // A faint divider under each like row, inset to match the row's 20 and 19 dp horizontal
        // padding.
        HorizontalDivider(
            modifier = Modifier
                .padding(start = 20.dp, end = 19.dp)
                .fillMaxWidth()
                .height(0.5.dp)
                .alpha(0.2f)
                .background(colorResource(R.color.text_weak))
        )
    }
}
