/*
 * Renders the friend search page: a title bar whose click sends BackIntent, the search input, and
 * a content area that shows a loading status, a paged user list or an empty view, chosen from the
 * state passed in. The screen keeps no state of its own beyond scroll position. Every user action
 * becomes an MviIntent passed to onAction, and the caller supplies each new FriendSearchUiState.
 * The list decides when to request another page from its scroll position and the hasMore,
 * isLoadingMore and loadMoreFailed flags, and it reports the start of each scroll.
 */
package com.zendator.galnoto.message.friendsearch.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.message.friendsearch.model.FriendSearchIntent.BackIntent
import com.zendator.galnoto.message.friendsearch.model.FriendSearchIntent.LoadMoreIntent
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.message.friendsearch.model.FriendSearchIntent.ScrollStartedIntent
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.galnoto.message.friendsearch.model.FriendSearchIntent
import com.zendator.galnoto.message.friendsearch.model.FriendSearchListMode
import com.zendator.galnoto.message.friendsearch.model.FriendSearchUiState
import com.zendator.galnoto.message.friendsearch.model.response.FriendSearchUser
import page.loading.PageLoadingState
import page.loading.PageLoadingStatus
import app.theme.TitleStyles
import ui.navigation.TitleBarWithSlot
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * pageLoadingState defaults to Hidden, so a caller that never passes it always reaches the list or
 * empty branches.
 */
@Composable
fun FriendSearchScreen(
    state: FriendSearchUiState,
    onAction: (MviIntent) -> Unit,
    modifier: Modifier = Modifier,
    pageLoadingState: PageLoadingState = PageLoadingState.Hidden,
) {
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(colorResource(R.color.activityBgLight))
                .statusBarsPadding()
                .navigationBarsPadding(),
    ) {
        TitleBarWithSlot(
            title = stringResource(ComposeUiR.string.session_search_title),
            onClick = { onAction(BackIntent) },
        )
        // The input gets the same state and onAction, so its intents go to the same handler as the
        // rest of the screen.
        FriendSearchInput(state = state, onAction = onAction)
        // weight(1f) gives the Box the height left after the title bar and input, which bounds the
        // fillMaxSize content inside so the LazyColumn can scroll.
        Box(
            modifier =
                Modifier
                    .weight(1f)
                    .fillMaxWidth(),
        ) {
            // Branches are checked in order. Any non-Hidden loading state hides the list even when
            // users exist, and a non-empty list comes next. The empty view needs both hasLoaded
            // and Keyword mode; if nothing matches, for example Recent mode with no users, the Box
            // stays blank.
            when {
                pageLoadingState != PageLoadingState.Hidden -> {
                    // The loading status fills the whole content area with the same background
                    // colour as the page.
                    PageLoadingStatus(
                        pageLoadingState,
                        colorResource(R.color.activityBgLight),
                        Modifier.fillMaxSize(),
                    )
                }
                state.users.isNotEmpty() -> FriendSearchList(state = state, onAction = onAction)
                // 关键词模式下才显示空态
                state.hasLoaded && state.listMode == FriendSearchListMode.Keyword ->
                    FriendSearchEmpty(state.fromZalnoRen)
            }
        }
    }
}

/**
 * Reached only when a keyword search has loaded no users; fromZalnoRen picks the subtitle string.
 */
@Composable
private fun FriendSearchEmpty(fromZalnoRen: Boolean) {
    // verticalScroll lets the column scroll when the Box is shorter than its content, which starts
    // 108dp down and includes a 160dp image.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(top = 108.dp, bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Image(
            painter = painterResource(ComposeUiR.drawable.agree_finish_empty),
            contentDescription = null,
            modifier = Modifier.size(160.dp),
        )
        Text(
            text = stringResource(ComposeUiR.string.friend_search_empty_title),
            textAlign = TextAlign.Center,
            style = TitleStyles.titleStyle21Bold(),
        )
        // spacedBy(4.dp) also applies on both sides of this spacer, so the gap from title to
        // subtitle is 4 + 4 + 4 = 12dp, against 4dp from image to title.
        Spacer(modifier = Modifier.height(4.dp))
        // widthIn(max = 258.dp) caps the line length, so the centred subtitle wraps into a
        // narrower block.
        Text(
            text =
                stringResource(
                    if (fromZalnoRen) ComposeUiR.string.friend_search_partner_empty else ComposeUiR.string.friend_search_regular_scope,
                ),
            modifier = Modifier.widthIn(max = 258.dp),
            color = colorResource(R.color.text_subtitle),
            textAlign = TextAlign.Center,
            style = TitleStyles.titleStyle14(),
        )
    }
}

/**
 * 用户列表渲染：
 * 1. 顶部：Recent 模式显示 friend_search_recent，其余模式按 fromZalnoRen 显示检索范围文案
 * 2. items 循环：每行 [FriendSearchUserRow]
 * 3. footer：hasMore 时显示加载中指示器或重试文案，点击触发 LoadMoreIntent
 *
 * 滚动观察：[LaunchedEffect] 监听 [snapshotFlow] 派生 isAtBottom，触发 LoadMoreIntent。
 */
@Composable
private fun FriendSearchList(
    state: FriendSearchUiState,
    onAction: (MviIntent) -> Unit,
) {
    // The list state lives only while FriendSearchList is composed, so scroll position resets when
    // the screen leaves the list branch and returns.
    val listState = rememberLazyListState()

    // 滚动开始时通知上层
    LaunchedEffect(listState) {
        // snapshotFlow emits only when isScrollInProgress changes, so ScrollStartedIntent is sent
        // once per scroll start rather than once per frame.
        snapshotFlow { listState.isScrollInProgress }.collect { inProgress ->
            if (inProgress) onAction(ScrollStartedIntent)
        }
    }

    // 滚动到底部（最后可见项索引 ≥ totalItems - 2）且 hasMore → 触发 LoadMoreIntent
    LaunchedEffect(listState, state.users.size, state.hasMore, state.isLoadingMore, state.loadMoreFailed) {
        // The keys restart this effect whenever the user count or any paging flag changes. While
        // loading, after a failure, or once hasMore is false, no collector runs and no automatic
        // request is made, so only the footer tap retries a failed page.
        if (state.hasMore && !state.isLoadingMore && !state.loadMoreFailed) {
            // distinctUntilChanged drops repeats within one run, but each restart emits the first
            // value again. If the list is still at the bottom when a new page arrives, another
            // LoadMoreIntent follows at once.
            snapshotFlow {
                val layoutInfo = listState.layoutInfo
                val totalItems = layoutInfo.totalItemsCount
                val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                // Index 0 is the header. With 10 users plus the footer, totalItems is 12 and the
                // check passes once index 10, the last user row, is visible. totalItems > 0 blocks
                // a trigger before the first layout.
                totalItems > 0 && lastVisible >= totalItems - 2
            }.distinctUntilChanged().collect { atBottom ->
                // 仅在滚到底部时触发 LoadMore
                if (atBottom) onAction(LoadMoreIntent)
            }
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
    ) {
        // 1. 顶部 header：Recent 模式显示 friend_search_recent，其余模式显示检索范围文案
        item {
            // Header text depends on listMode. The scope text matches the empty view's subtitle
            // when fromZalnoRen is false.
            if (state.listMode == FriendSearchListMode.Recent) {
                // Recent mode shows a left-aligned label; every other mode shows centred scope
                // text chosen by fromZalnoRen.
                Text(
                    text = stringResource(ComposeUiR.string.friend_search_recent),
                    modifier = Modifier.padding(start = 28.dp, top = 18.dp, bottom = 8.dp),
                    color = colorResource(R.color.text_second_subtitle),
                    style = TitleStyles.labelStyle(),
                )
            } else {
                Text(
                    text =
                        stringResource(
                            if (state.fromZalnoRen) ComposeUiR.string.friend_search_partner_scope else ComposeUiR.string.friend_search_regular_scope,
                        ),
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(top = 20.dp, bottom = 12.dp),
                    color = colorResource(R.color.text_subsidiary),
                    textAlign = TextAlign.Center,
                    style = TitleStyles.titleStyle12(),
                )
            }
        }

        // Each row gets submittedKeyword rather than the live input text, and tapping a row sends
        // SelectUser with that user.
        items(state.users) { user ->
            FriendSearchUserRow(
                user = user,
                keyword = state.submittedKeyword,
                onClick = { onAction(FriendSearchIntent.SelectUser(user)) },
            )
        }

        // footer：加载更多状态
        if (state.hasMore) {
            // The footer item exists only while hasMore is true, which is also the only case in
            // which the bottom check above runs.
            item {
                // The whole footer area is tappable and sends LoadMoreIntent in every footer
                // state.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .onClick { onAction(LoadMoreIntent) }
                            .padding(20.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // When hasMore is true but nothing is loading or failed, neither branch
                    // matches and the footer is an empty tappable area 40dp high from its 20dp
                    // padding.
                    when {
                        // isLoadingMore is checked first, so if both flags are set the spinner is
                        // shown instead of the retry text.
                        state.isLoadingMore -> {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                color = colorResource(R.color.main_new_purple),
                            )
                        }
                        state.loadMoreFailed -> {
                            Text(
                                text = stringResource(ComposeUiR.string.friend_search_load_more_retry),
                                color = colorResource(R.color.text_subsidiary),
                                style = TitleStyles.titleStyle14(),
                            )
                        }
                    }
                }
            }
        }
    }
}

// 示例用户数据

private val sampleUsers =
    listOf(
        FriendSearchUser(
            uid = "1",
            name = "晨光小鹿",
            age = 32,
            lastChat = 1_613_001_600_000,
        ),
        FriendSearchUser(
            uid = "2",
            name = "青柠汽水",
            age = 27,
        ),
        FriendSearchUser(
            uid = "3",
            name = "很长的示例昵称🙂晚风慢慢吹呀",
            age = 36,
            lastChat = 1_613_001_600_000,
        ),
    )
