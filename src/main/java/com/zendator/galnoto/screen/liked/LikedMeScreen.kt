/*
 * Renders the "liked me" screen as a two-column lazy grid: an optional privacy header, a count
 * header, an optional sticky filter bar, a filtered-empty placeholder, one card per user and a
 * bottom spacer. All user actions are sent upward as LikedMeIntent values through onAction, and
 * the composables keep only scroll and layout state. When state.inBlackPrivilege is true each user
 * gets a full ItemCard; otherwise it gets a blurred LockCard, and an UnlockButton is overlaid at
 * the bottom. The measured title bar height feeds the grid padding, the privacy header offset and
 * the title bar opacity. Scroll position drives load-more requests, the sticky-filter detection
 * and the title bar fade.
 */
package com.zendator.galnoto.screen.liked

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.onClick
import com.zendator.core.ext.onClickWithRipple
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ui.R as CoreR
import com.zendator.framework.data.liked.LikedMeUsersBean
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.screen.liked.model.LikedMeIntent
import com.zendator.galnoto.screen.liked.model.LikedMeUiState
import kotlin.math.roundToInt
import ui.navigation.TitleBarWithSlot

/**
 * Draws a 160dp strip whose vertical gradient runs from transparent to white, so grid content
 * fades out under the 295x44 pill button placed 32dp above its bottom. Its 160dp height equals the
 * bottom Spacer used for non-privileged users, so the last cards can scroll clear of it.
 */
@Composable
private fun UnlockButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(160.dp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.Transparent,
                        getColor(CoreR.color.mainWhite),
                        getColor(CoreR.color.mainWhite)
                    )
                )
            )
    ) {
        Box(
            modifier = Modifier
                .onClick { onClick() }
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp)
                .size(width = 295.dp, height = 44.dp)
                .background(
                    color = getColor(R.color.color_462b8d),
                    shape = CircleShape
                )
        ) {
            Text(
                text = getString(R.string.liked_me_unlock_btn),
                modifier = Modifier.align(Alignment.Center),
                color = getColor(CoreR.color.text_black_vip),
                style = titleStyle14Bold()
            )
        }
    }
}

/** 列表标题文本（吸顶标题栏） */
@Composable
private fun getTitle(likedNum: Int, likedNumHint: String): String =
    if (likedNum < 8) {
        // Below 8 likes a fixed title is used. Otherwise the caller-supplied likedNumHint is
        // prefixed to a suffix string. likedNum decides only the branch and is never formatted
        // here, so with likedNum 12 the text shown is whatever likedNumHint holds.
        getString(R.string.liked_me_list_title)
    } else {
        likedNumHint + getString(R.string.session_session_liked_me_title_with_num)
    }

/**
 * Uses the same 8 cutoff as getTitle, so the in-list header and the opaque title bar switch
 * between text and count at the same moment. In the count branch only likedNumHint gets the 26sp,
 * Black-weight, supplementary red span; the suffix string after it keeps the Text's default
 * styling.
 */
@Composable
private fun getLikeMeTitleText(likedNum: Int, likedNumHint: String): AnnotatedString {
    return buildAnnotatedString {
        if (likedNum < 8) {
            append(getString(R.string.liked_me_liked_me_title))
        } else {
            withStyle(
                style = SpanStyle(
                    color = getColor(CoreR.color.supplementary_red),
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Black
                )
            ) {
                append(likedNumHint)
            }
            append(getString(R.string.liked_me_num_suffix))
        }
    }
}

@Composable
private fun getLikedMeDescText(likedNum: Int, inBlackPrivilege: Boolean, likedNumHint: String): AnnotatedString {
    // 约七分之一的人按“很受欢迎但很少送出喜欢”展示
    val popularCount = (likedNum.toFloat() / 7).roundToInt()
    // Privileged users always get the black-VIP description, whatever the count. Otherwise
    // popularCount = round(likedNum / 7). For likedNum 3, 0.43 rounds to 0 and the generic
    // description is shown. For 4, 0.57 rounds to 1, and for 20, 2.86 rounds to 3, and both take
    // the highlighted-count branch. A zero or negative likedNum also gives popularCount ≤ 0.
    return buildAnnotatedString {
        if (inBlackPrivilege) {
            append(getString(R.string.liked_me_num_desc_black_vip, likedNumHint))
        } else if (popularCount <= 0) {
            append(getString(R.string.liked_me_num_desc, likedNumHint))
        } else {
            append("其中")
            // Only the number is coloured red; the surrounding fixed Chinese text uses the Text's
            // own colour.
            withStyle(style = SpanStyle(color = getColor(CoreR.color.supplementary_red))) {
                append(popularCount.toString())
            }
            append("位很受欢迎但很少送出喜欢\n升级至黑金VIP，立刻解锁全部优质配对")
        }
    }
}

// ── 卡片渲染 ─────────────────────────────────────────────────────────────────

/** 黑金用户看到的完整卡片 */
@Composable
private fun ItemCard(
    bean: LikedMeUsersBean,
    modifier: Modifier,
    onCommentClick: () -> Unit,
    onLikeClick: () -> Unit
) {
    // The 0.64 width-to-height ratio gives a 160dp-wide cell a height of 250dp. Clipping comes
    // before the background, so both the grey backdrop and the avatar get the 8dp rounded corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(0.64f)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFE5E5E5))
    ) {
        // The loaded URL is the avatar URL with "/liked" appended, not the raw avatar.
        Image(
            painter = netImagePainter(bean.avatar + "/liked"),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // In Compose, an infinite gradient coordinate resolves to the drawing bounds, so this
        // scrim spans the row's full height. It fades from Color(0), which is fully transparent,
        // to 0xCC black, which is about 80% opaque, so the white text stays readable over any
        // photo.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(Color(0), Color(0xCC000000)),
                        start = Offset(0f, 0f),
                        end = Offset(0f, Float.POSITIVE_INFINITY)
                    )
                )
                .padding(start = 15.dp, top = 16.dp, end = 8.dp, bottom = 22.dp)
        ) {
            // Weight 1 gives the text column all width left over after the 36dp like icon.
            Column(modifier = Modifier.weight(1f)) {
                if (!bean.comment.isNullOrEmpty()) {
                    // Modifier order matters here: the 8dp bottom padding is outside the click
                    // target and the pill background, while the 9x3dp inner padding is inside
                    // them. A 360dp corner radius is larger than the chip's height, so the
                    // background draws as a full capsule.
                    Row(
                        modifier = Modifier
                            .padding(bottom = 8.dp)
                            .onClick { onCommentClick() }
                            .background(Color(0xFFFFE0D6), RoundedCornerShape(360.dp))
                            .padding(horizontal = 9.dp, vertical = 3.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "留言",
                            color = Color(0xFFE03F3F),
                            style = titleStyle12()
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_liked_me_praise_arrow),
                            contentDescription = "",
                            modifier = Modifier.padding(start = 5.dp)
                        )
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // weight(1f, fill = false) lets the name take only the width it needs but
                    // shrink when space runs out, so a long name is ellipsized while the age next
                    // to it stays visible.
                    Text(
                        text = bean.name,
                        modifier = Modifier.weight(1f, fill = false),
                        color = getColor(CoreR.color.mainWhiteAlways),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = titleStyle14Bold()
                    )

                    Text(
                        text = bean.age.toString(),
                        modifier = Modifier.padding(start = 4.dp),
                        color = getColor(CoreR.color.mainWhiteAlways),
                        maxLines = 1,
                        style = titleStyle14Bold()
                    )
                }

                // A null education becomes an empty string, and the Text is still laid out with
                // its 8dp top padding.
                val detailInfo = bean.education ?: ""
                Text(
                    text = detailInfo,
                    modifier = Modifier.padding(top = 8.dp),
                    color = getColor(CoreR.color.mainWhiteAlways),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle14()
                )

                // The work line is chosen in this order: employer and occupation joined by " · ",
                // then either one alone, then "家乡 · " plus region.last(), then empty. For example,
                // employer "A" with a null occupation gives "A". Region is used only when both
                // work fields are null or empty.
                val workInfo = when {
                    !bean.employer.isNullOrEmpty() && !bean.occupation.isNullOrEmpty() -> bean.employer + " · " + bean.occupation

                    !bean.employer.isNullOrEmpty() -> bean.employer!!

                    !bean.occupation.isNullOrEmpty() -> bean.occupation!!

                    !bean.region.isNullOrEmpty() -> "家乡 · " + bean.region!!.last()

                    else -> ""
                }

                Text(
                    text = workInfo,
                    modifier = Modifier.padding(top = 2.dp),
                    color = getColor(CoreR.color.mainWhiteAlways),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle14()
                )
            }

            // Aligned to the bottom of the row, so the like icon lines up with the last text line
            // rather than the top of the column.
            Image(
                painter = painterResource(R.drawable.liked_me_like),
                contentDescription = "",
                modifier = Modifier
                    .onClick { onLikeClick() }
                    .size(36.dp)
                    .align(Alignment.Bottom)
            )
        }
        // The "new" badge is drawn last in the Box, so it sits above the avatar and the scrim at
        // the top-end corner.
        if (bean.isNew) {
            Image(
                painter = painterResource(R.drawable.liked_me_new),
                contentDescription = "",
                modifier = Modifier
                    .size(width = 37.dp, height = 19.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}

/** 非黑金用户看到的模糊卡片 */
@Composable
private fun LockCard(
    bean: LikedMeUsersBean,
    modifier: Modifier
) {
    // Uses the same frame as ItemCard (0.64 ratio, 8dp clip, grey backdrop), so locked and
    // unlocked grids keep the same cell size.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(0.64f)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFE5E5E5))
    ) {
        // The URL gets "/liked_blur" appended, and 25 is passed as netImagePainter's second
        // argument. The background modifier paints color_eaeaf0 behind whatever the painter draws.
        Image(
            painter = netImagePainter(bean.avatar + "/liked_blur", 25),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .background(getColor(CoreR.color.color_eaeaf0)),
            contentScale = ContentScale.Crop
        )

        // The same transparent-to-0xCC scrim as ItemCard, applied to a Column because this card
        // stacks its rows vertically.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(Color(0), Color(0xCC000000)),
                        start = Offset(0f, 0f),
                        end = Offset(0f, Float.POSITIVE_INFINITY)
                    )
                )
                .padding(start = 15.dp, top = 16.dp, end = 8.dp, bottom = 22.dp)
        ) {
            // The green-dot match reason appears only when reasonMatch is non-null and non-empty,
            // so the `!!` that follows cannot see null.
            if (!bean.reasonMatch.isNullOrEmpty()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .background(Color(0xFF3DD66F), CircleShape)
                    )
                    Text(
                        text = bean.reasonMatch!!,
                        modifier = Modifier.padding(start = 4.dp),
                        color = getColor(CoreR.color.mainWhiteAlways),
                        style = titleStyle12()
                    )
                }
            }

            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 被遮挡的昵称占位条
                Box(
                    modifier = Modifier
                        .size(width = 67.dp, height = 6.dp)
                        .alpha(0.59f)
                        .background(getColor(CoreR.color.mainWhiteAlways), CircleShape)
                )
                // The age always gets the 岁 suffix, so age 25 shows as "25岁".
                val ageText = bean.age.toString() + "岁"
                Text(
                    text = ageText,
                    modifier = Modifier.padding(start = 10.dp),
                    color = getColor(CoreR.color.mainWhiteAlways),
                    style = titleStyle12()
                )
            }
        }
        // The same top-end "new" badge as ItemCard, drawn last so it stays on top.
        if (bean.isNew) {
            Image(
                painter = painterResource(R.drawable.liked_me_new),
                contentDescription = "",
                modifier = Modifier
                    .size(width = 37.dp, height = 19.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}

// ── 主屏 ──────────────────────────────────────────────────────────────────────

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LikedMeUserListScreen(
    state: LikedMeUiState,
    onAction: (LikedMeIntent) -> Unit
) {
    // Each handler only wraps a LikedMeIntent for onAction. PurchaseBlackVip carries an Int
    // source, which the unlock button passes as 1.
    val onBack = { onAction(LikedMeIntent.Back) }
    val onRuleClick = { onAction(LikedMeIntent.Help) }
    val onExposureClick = { onAction(LikedMeIntent.ExposureClick) }
    val onPurchaseBlackVip = { source: Int -> onAction(LikedMeIntent.PurchaseBlackVip(source)) }
    val onPreview = { user: LikedMeUsersBean -> onAction(LikedMeIntent.Preview(user)) }
    val onComment = { user: LikedMeUsersBean -> onAction(LikedMeIntent.Comment(user)) }
    val onLike = { user: LikedMeUsersBean -> onAction(LikedMeIntent.Like(user)) }
    val onPrivacyClick = { onAction(LikedMeIntent.ClosePrivacy) }

    val lazyGridState = rememberLazyGridState()
    // derivedStateOf reads layoutInfo and canScrollForward, so it is recomputed as the grid
    // scrolls but only reports a change when the Boolean flips. totalItemsCount includes headers
    // and the footer. For example, with 30 items and the last visible index at 26, 26 >= 30 - 4,
    // so the result is true. When every item fits on screen, canScrollForward is false and no
    // load-more is requested. An empty grid gives false.
    val shouldLoadMore = remember {
        derivedStateOf {
            val layoutInfo = lazyGridState.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

            val canScrollForward = lazyGridState.canScrollForward
            // 还能继续滚动、最后可见项已进入末尾 4 项，且列表非空
            canScrollForward && lastVisibleIndex >= totalItems - 4 && totalItems > 0
        }
    }
    // snapshotFlow emits only when the value differs from its previous emission, so BottomReached
    // is sent once per false-to-true transition, not on every scroll frame near the end. The
    // effect is keyed on the remembered state object, so one collector lasts for the whole
    // composition.
    LaunchedEffect(shouldLoadMore) {
        snapshotFlow { shouldLoadMore.value }.collect { loadMore ->
            if (loadMore) {
                onAction(LikedMeIntent.BottomReached)
            }
        }
    }
    // 黑金状态切换后回到列表顶部
    LaunchedEffect(state.inBlackPrivilege) {
        // The effect also runs on first composition, when the grid is already at index 0, and
        // again on every change of the privilege flag, for example after a purchase.
        lazyGridState.scrollToItem(0)
    }
    LaunchedEffect(state.scrollToTopVersion) {
        // scrollToTopVersion works as a counter: every new value restarts the effect, even for
        // repeated requests, and the > 0 guard skips the initial zero.
        if (state.scrollToTopVersion > 0) {
            lazyGridState.scrollToItem(0)
        }
    }

    // Stays 0 until the title bar's onSizeChanged reports its height, and is then converted to dp
    // for the padding maths below.
    var topBarHeightPx by remember { mutableIntStateOf(0) }
    val topBarHeight: Dp = with(LocalDensity.current) { topBarHeightPx.toDp() }
    // With the filter enabled, the grid is already padded down by the title bar height, so
    // subtracting that height keeps the header 104dp from the top of the screen. A 56dp bar gives
    // 48dp; a 100dp bar would give 4dp, which is raised to the 16dp floor. Without the filter the
    // grid starts at 0, so the full 104dp is used.
    val privacyTopPadding = if (state.filterEnabled) {
        (104.dp - topBarHeight).coerceAtLeast(16.dp)
    } else {
        104.dp
    }

    // 筛选栏已吸顶
    val isFilterPinned = remember {
        // True while the item keyed "liked_filter" is visible with its top at or above the grid's
        // top edge. That key must match the stickyHeader key below.
        derivedStateOf {
            lazyGridState.layoutInfo.visibleItemsInfo.any { item ->
                item.key == "liked_filter" && item.offset.y <= 0
            }
        }
    }

    // 标题栏背景与标题的不透明度（0→1）
    val topBarAlpha = remember(state.filterEnabled, topBarHeightPx) {
        // filterEnabled and topBarHeightPx are plain values captured by the lambda, so they are
        // remember keys, which rebuilds the derived state when they change. With the filter
        // enabled, opacity jumps between 0 and 1 as the filter bar pins. Otherwise, on the first
        // item it is offset divided by bar height: 84px over 168px gives 0.5, clamped to 0..1.
        // Past the first item it is 1. coerceAtLeast(1) avoids dividing by zero before the bar is
        // measured.
        derivedStateOf {
            when {
                state.filterEnabled -> if (isFilterPinned.value) 1f else 0f
                lazyGridState.firstVisibleItemIndex == 0 ->
                    (lazyGridState.firstVisibleItemScrollOffset.toFloat() / topBarHeightPx.coerceAtLeast(1))
                        .coerceIn(0f, 1f)
                else -> 1f
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(getColor(CoreR.color.activityBgLight))
    ) {
        // A fixed-ratio decorative image at the top of the Box, drawn before the grid so the grid
        // scrolls over it. FillBounds stretches the drawable to the computed box.
        Image(
            painter = painterResource(id = R.drawable.liked_me_topbar_bg),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.3392857f),
            contentScale = ContentScale.FillBounds
        )
        // A white 56dp strip just below the title bar, drawn before the grid so it stays behind
        // the pinned filter bar. It appears only while the bar is both shown and pinned.
        if (state.showFilterBar && isFilterPinned.value) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = topBarHeight)
                    .height(56.dp)
                    .background(getColor(CoreR.color.mainWhite))
            )
        }
        // Only with the filter enabled does the grid start below the measured title bar. Otherwise
        // it begins at the top of the screen and scrolls under the bar, which fades in instead.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .padding(top = if (!state.filterEnabled) 0.dp else topBarHeight)
                .padding(horizontal = 15.dp),
            state = lazyGridState,
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            if (state.shouldShowPrivacy) {
                item(span = { GridItemSpan(2) }) {
                    PrivacyHeader(
                        title = getString(R.string.liked_me_privacy_title),
                        buttonText = getString(R.string.liked_me_privacy_btn),
                        onClick = onPrivacyClick,
                        topPadding = privacyTopPadding
                    )
                }
            }
            // Gets 16dp of top spacing when the privacy header sits above it; otherwise it takes
            // the same top offset that header would have used.
            item(span = { GridItemSpan(2) }) {
                NumberHeader(
                    modifier = Modifier.padding(top = if (state.shouldShowPrivacy) 16.dp else privacyTopPadding),
                    title = getLikeMeTitleText(state.likedNum, state.likedNumHint),
                    desc = getLikedMeDescText(state.likedNum, state.inBlackPrivilege, state.likedNumHint),
                    onRuleClick = onRuleClick
                )
            }

            if (state.showFilterBar) {
                // This key is the one isFilterPinned looks for; if it changed, pinning would never
                // be detected.
                stickyHeader(key = "liked_filter") {
                    LikedMeFilterBar(
                        conditions = state.displayedFilterConditions,
                        onRangeClick = { onAction(LikedMeIntent.OpenFilterRange(it)) },
                        onRealVerificationClick = { onAction(LikedMeIntent.ToggleVerification) },
                        onEducationClick = { onAction(LikedMeIntent.ToggleEducation) }
                    )
                }
            }

            if (state.showFilterEmpty) {
                item(span = { GridItemSpan(2) }) {
                    LikedMeFilterEmptyContent()
                }
            }

            // The key combines uid, or hashCode() when uid is empty, with the index. For example,
            // uid "u1" at index 3 gives "u1_3". Because the index is part of the key, inserting an
            // item earlier in the list changes the keys of every item after it.
            items(
                count = state.data.size,
                key = { index ->
                    val bean = state.data[index]
                    val uid = bean.uid
                    // uid 为空时用 hashCode 兜底，再拼接索引保证唯一
                    (if (uid.isEmpty()) bean.hashCode().toString() else uid) + "_" + index
                }
            ) { index ->
                val bean = state.data[index]
                // The privilege flag alone decides the card type. Both types send a whole-card tap
                // to Preview, and only ItemCard also offers Comment and Like.
                if (state.inBlackPrivilege) {
                    ItemCard(
                        bean = bean,
                        modifier = Modifier.onClick { onPreview(bean) },
                        onCommentClick = { onComment(bean) },
                        onLikeClick = { onLike(bean) }
                    )
                } else {
                    LockCard(
                        bean = bean,
                        modifier = Modifier.onClick { onPreview(bean) }
                    )
                }
            }

            // 底部留白，避免被解锁按钮遮挡
            item(span = { GridItemSpan(2) }) {
                // The 160dp height equals UnlockButton's height; privileged users, who have no
                // button, get 20dp.
                Spacer(modifier = Modifier.height(if (state.inBlackPrivilege) 20.dp else 160.dp))
            }
        }

        // The title text stays blank until the bar is fully opaque, so it never shows over the
        // image behind a partly transparent bar.
        val title = if (topBarAlpha.value < 1f) {
            ""
        } else {
            getTitle(state.likedNum, state.likedNumHint)
        }

        // The size callback here is the only writer of topBarHeightPx, which drives the grid's top
        // padding, the privacy offset and the opacity denominator. An exposureGender of 0 picks
        // the male placeholder; any other value picks the female one.
        TitleBarWithSlot(
            title = title,
            modifier = Modifier.onSizeChanged { topBarHeightPx = it.height },
            backgroundColor = getColor(CoreR.color.mainWhite).copy(alpha = topBarAlpha.value),
            rightContent = {
                // Over the opaque bar the entry shows as its icon only.
                LikedMeExposureEntry(
                    visible = state.showExposureEntry,
                    isWorking = state.exposureInProgress,
                    isRetry = topBarAlpha.value >= 1f,
                    avatarUrl = state.exposureAvatar,
                    avatarPlaceholder = if (state.exposureGender == 0) R.drawable.photo_empty_male else R.drawable.photo_empty_female,
                    onClick = onExposureClick
                )
            },
            onClick = onBack
        )

        // Added last in the Box, so the unlock overlay draws above the grid and the title bar.
        if (!state.inBlackPrivilege) {
            UnlockButton(Modifier.align(Alignment.BottomCenter), onClick = {
                onPurchaseBlackVip(1)
            })
        }
    }
}

@Composable
private fun NumberHeader(
    modifier: Modifier,
    title: AnnotatedString,
    desc: AnnotatedString,
    onRuleClick: () -> Unit
) {
    // The caller's modifier, which carries the top padding, comes first, so that spacing lies
    // outside this 15dp horizontal inset. The inset adds to the grid's own 15dp.
    Column(
        modifier = modifier.padding(start = 15.dp, end = 15.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                color = getColor(CoreR.color.text_title),
                style = titleStyle16Bold()
            )
            // The 16dp help icon sits inside a 32dp ripple box, which enlarges the tap target
            // without enlarging the icon.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .onClickWithRipple(rippleColor = getColor(CoreR.color.pressColor)) { onRuleClick() },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.liked_me_number_help_icon),
                    contentDescription = getString(R.string.liked_me_rule),
                    modifier = Modifier.size(16.dp)
                )
            }
        }
        Text(
            text = desc,
            modifier = Modifier.padding(top = 9.dp),
            color = getColor(CoreR.color.text_title),
            style = titleStyle12()
        )
    }
}

@Composable
private fun PrivacyHeader(
    title: String,
    buttonText: String,
    onClick: () -> Unit,
    topPadding: Dp = 104.dp
) {
    // The top padding is applied before the background, so the gap above stays untinted. The
    // 20x11.5dp inner padding is applied after it, inside the rounded panel.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding)
            .background(getColor(CoreR.color.c_F1F0FF), RoundedCornerShape(12.dp))
            .padding(horizontal = 20.dp, vertical = 11.5.dp)
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = getColor(CoreR.color.text_title),
                style = titleStyle16Bold()
            )
            Text(
                text = getString(R.string.liked_me_privacy_desc),
                modifier = Modifier.padding(top = 2.dp),
                color = getColor(CoreR.color.text_subtitle),
                style = titleStyle12()
            )
        }
        // The background's 260dp corner radius and the border's 360dp radius both exceed the
        // button's height, so both draw as the same capsule.
        Box(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .onClick { onClick() }
                .background(getColor(CoreR.color.mainWhite), RoundedCornerShape(260.dp))
                .border(
                    width = 1.5.dp,
                    color = getColor(CoreR.color.text_subtitle),
                    shape = RoundedCornerShape(360.dp)
                )
                .padding(horizontal = 16.5.dp, vertical = 5.dp)
        ) {
            Text(
                text = buttonText,
                color = getColor(CoreR.color.text_subtitle),
                style = titleStyle15Bold()
            )
        }
    }
}

// ── 筛选空状态占位内容 ────────────────────────────────────────────────────────
/**
 * 筛选状态下返回空结果时的占位视图：插画 + 标题 + 副文案。
 */
@Composable
private fun LikedMeFilterEmptyContent(modifier: Modifier = Modifier) {
    // Illustration and two texts are centred horizontally and span the full grid width, because
    // the caller gives this item both columns.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(CoreR.drawable.agree_finish_empty),
            contentDescription = null,
            modifier = Modifier.size(width = 190.dp, height = 157.dp),
        )
        Text(
            text = getString(R.string.liked_me_filter_empty_title),
            modifier = Modifier.padding(top = 17.dp),
            color = getColor(CoreR.color.text_title),
            style = titleStyle16Bold(),
        )
        Text(
            text = getString(R.string.liked_me_filter_empty_hint),
            modifier = Modifier.padding(top = 8.dp),
            color = getColor(CoreR.color.text_subtitle),
            style = titleStyle12(),
        )
    }
}
