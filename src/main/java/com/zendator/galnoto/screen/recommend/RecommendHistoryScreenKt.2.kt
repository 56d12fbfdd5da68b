package com.zendator.galnoto.screen.recommend

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle10
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.ui.R
import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.framework.data.recommend.PassTodayBean
import com.zendator.galnoto.composeui.R.drawable
import java.util.Calendar

private val Like319SubTabBarFallbackHeight = 48.dp

/**
 * Counts as stuck only when sticky is requested and grid item 1 has scrolled out of the visible
 * items; while item 1 is on screen the sub-tab bar sits in normal flow.
 */
private fun isLike319SubTabSticky(state: LazyGridState, sticky: Boolean): Boolean {
    if (!sticky) return false
    return state.layoutInfo.visibleItemsInfo.none { it.index == 1 }
}

/** 子 Tab 栏（grid index 2）的高度像素，不在可视区时用默认高度 */
private fun like319SubTabBarScrollOffsetPx(state: LazyGridState, density: Density): Int {
    // Item 2 can be measured only while it is visible. A missing or zero height falls back to the
    // 48dp default, converted to pixels.
    val itemH = state.layoutInfo.visibleItemsInfo
        .find { it.index == 2 }
        ?.size
        ?.height
    return if (itemH != null && itemH > 0) itemH else density.roundToPx(Like319SubTabBarFallbackHeight)
}

/**
 * Grid items 0 to 2 come before the like rows, so display row n lands at grid index 3 + n. For
 * example, a first User at row 1 gives index 4.
 */
private fun like319FirstUserGridIndex(
    showWaitingEmpty: Boolean,
    likeDisplayRows: List<RhLikeRow>,
): Int? {
    // The waiting-empty item occupies index 3 itself.
    if (showWaitingEmpty) return 3
    val userRowIdx = likeDisplayRows.indexOfFirst { it is RhLikeRow.User }
    // Null when no row is a User.
    return if (userRowIdx < 0) null else 3 + userRowIdx
}

private fun passSuperIcon(bean: () -> PassTodayBean): Int {
    // judge 2 and above, judge 1, and anything lower each pick a separate icon set. matched
    // chooses within the first two sets.
    return if (bean().judge >= 2) {
        if (bean().matched) drawable.recommend_history_matched else drawable.recommend_history_send
    } else if (bean().judge == 1) {
        if (bean().matched) drawable.recommend_history_matched_test else drawable.recommend_history_send_test
    } else {
        drawable.recommend_history_like_test
    }
}

@DrawableRes
private fun passSuperFlipResultIcon(bean: PassTodayBean): Int {
    return if (bean.judge >= 2) {
        if (bean.matched) drawable.recommend_history_matched else drawable.recommend_history_send
    } else if (bean.judge == 1) {
        if (bean.matched) drawable.recommend_history_matched_test else drawable.recommend_history_send_test
    } else {
        // Unlike passSuperIcon, a judge below 1 shows the super-send icon here.
        drawable.recommend_history_super_send
    }
}

private fun likeSuperIcon(bean: () -> LikeTodayBean): Int {
    return when (bean().status) {
        1 -> drawable.recommend_history_send
        2 -> drawable.recommend_history_matched
        -1, -2 -> drawable.recommend_history_canceled
        3 -> drawable.recommend_history_un_available
        else -> drawable.recommend_ctrl_super
    }
}

@DrawableRes
private fun likeSuperFlipResultIcon(bean: LikeTodayBean): Int {
    return when (bean.status) {
        1 -> drawable.recommend_history_send
        2 -> drawable.recommend_history_matched
        else -> drawable.recommend_history_super_send
    }
}

@Composable
private fun Rh319UnlockOverlay(
    modifier: Modifier = Modifier,
    title: @Composable () -> String,
    subtitle: @Composable () -> String,
    onUnlockClick: () -> Unit,
) {
    val mainWhiteAlways = colorResource(id = R.color.mainWhiteAlways)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(99.dp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        colorResource(id = R.color.transparent),
                        colorResource(id = R.color.mainWhite)
                    )
                )
            )
            .onClick(onClick = {}),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A 360dp corner radius is clamped to half of the 47dp height, which gives fully round
            // ends.
            Box(
                modifier = Modifier
                    .width(295.dp)
                    .height(47.dp)
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFF7979FF),
                                Color(0xFF7863FF),
                                Color(0xFF9359FF)
                            )
                        ),
                        shape = RoundedCornerShape(360.dp)
                    )
                    .onClick(onClick = { onUnlockClick() }),
                contentAlignment = Alignment.BottomCenter
            ) {
                Column(modifier = Modifier.align(Alignment.Center), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = title(),
                        color = mainWhiteAlways,
                        style = titleStyle15Bold()
                    )
                    Text(
                        text = subtitle(),
                        color = mainWhiteAlways,
                        fontSize = 9.sp,
                        style = titleStyle10()
                    )
                }
            }
        }
    }
}

/** 返回 (第二行：日, 第一行：月 或 null，今日或无法解析时为 null) */
fun formatJudgeAtDate(dateRaw: String, todayYmd: String): Pair<String, String?> {
    // This is an exact string match, so today only hits when todayYmd uses the same padding as
    // dateRaw.
    if (todayYmd == dateRaw)
        return Pair("今天", null)
    val monthDayList = dateRaw.split("-")
    if (monthDayList.size != 3)
        return Pair(dateRaw, null)
    val year = monthDayList[0]
    val M = monthDayList[1]
    var d = monthDayList[2]
    // Only the day is padded to two digits; the month is shown as given.
    if (d.length == 1)
        d = "0$d"
    // The year is checked against the device calendar's current year. For Y-3-5 with Y the current
    // year this gives ("05", "3月"). A different four-digit year keeps its last two digits, so 2019
    // gives "19年3月".
    val dateTop = if (year == Calendar.getInstance().get(Calendar.YEAR).toString())
        "$M月"
    else {
        if (year.length == 4)
            "${year.substring(2)}年${M}月"
        else
            "$year年${M}月"
    }
    return Pair(d, dateTop)
}

private fun previewLikeTodayBean319(): LikeTodayBean {
    val bean = LikeTodayBean().apply {
        uid = "2"
        name = "喜欢列表"
        age = 28
        gender = 0
        education = "硕士"
        occupation = null
        employer = null
        avatar = null
        matched = false
        judge = 0
        liked = false
        judgeAt = "2026-3-1"
        likeMe = false
        origin = 1
    }
    return bean
}
