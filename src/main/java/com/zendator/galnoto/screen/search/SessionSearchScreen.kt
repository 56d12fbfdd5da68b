/*
 * Renders a search screen for matched contacts: a keyword field, optional location and activity
 * filter chips with a drop-down option panel, and a paged result list that gives way to a loading
 * or empty state. SessionSearchScreen keeps only UI state (the field value, which filter panel is
 * open, scroll position) and passes every user change up through callbacks. updateParams gets code
 * 0 for the keyword, 1 for location and 2 for activity; search(false) runs a fresh search and
 * search(true) requests the next page. The caller supplies the results, the current keyword and
 * ranges, and the loading flags. The keyboard and the filter panel are kept from being open at the
 * same time.
 */
package com.zendator.galnoto.screen.search

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.ext.getColor
import com.zendator.core.ext.netImagePainter
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.framework.data.search.SessionSearchUserBean
import com.zendator.galnoto.composeui.R
import app.format.TimeFormatter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import com.zendator.galnoto.message.model.ChatLevelIconTable
import page.loading.PageLoadingState
import page.loading.PageLoadingStatus
import com.zendator.core.widget.input.CommonTextField
import com.zendator.core.widget.input.rememberTextFieldValue
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.core.ui.R as CoreR

/**
 * Draws the row of two filter chips. A chip tap reports only its index (0 for location, 1 for
 * activity); the parent decides whether that opens or closes the panel.
 */
@Composable
private fun Filter(
    locationRange: String?,
    activityRange: String?,
    isVip: Boolean,
    selectedIndex: Int?,
    onSelect: (Int) -> Unit,
) {

    Row(
        modifier = Modifier.padding(start = 20.dp, top = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = "筛选",
            color = colorResource(CoreR.color.text_second_subtitle),
            style = titleStyle12()
        )

        // A null range or "不限" counts as unset, so the chip falls back to its label. It turns
        // purple when a value is set or its panel is open, because && binds tighter than ||. isVip
        // is null here, so the location chip never shows a VIP badge.
        FilterItem(
            modifier = Modifier
                .padding(start = 12.dp)
                .onClick { onSelect.invoke(0) },
            text = if (locationRange == null || locationRange == "不限") "位置" else locationRange,
            color = if (locationRange != null && locationRange != "不限" || selectedIndex == 0) {
                colorResource(CoreR.color.main_new_purple)
            } else {
                colorResource(CoreR.color.text_title)
            },
            expanded = selectedIndex == 0,
            isVip = null
        )
        // Same rules as the location chip, but it passes isVip so FilterItem adds the enabled or
        // disabled VIP badge.
        FilterItem(
            modifier = Modifier
                .padding(start = 12.dp)
                .onClick { onSelect.invoke(1) },
            text = if (activityRange == null || activityRange == "不限") "活跃度" else activityRange,
            color = if (activityRange != null && activityRange != "不限" || selectedIndex == 1) {
                colorResource(CoreR.color.main_new_purple)
            } else {
                colorResource(CoreR.color.text_title)
            },
            expanded = selectedIndex == 1,
            isVip = isVip
        )
    }
}

/**
 * Pill-shaped chip: text, an optional VIP icon chosen by isVip (none when null), then an up arrow
 * while expanded or a down arrow otherwise.
 */
@Composable
private fun FilterItem(
    modifier: Modifier,
    text: String,
    color: Color,
    expanded: Boolean,
    isVip: Boolean?
) {

    Row(
        modifier
            .border(1.dp, getColor(CoreR.color.text_second_subtitle_10), CircleShape)
            .background(getColor(CoreR.color.activityBgLight), CircleShape)
            .padding(vertical = 5.dp)
            .padding(start = 14.dp, end = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = color,
            style = titleStyle12()
        )

        // VIP badge, only passed for the activity filter
        if (isVip != null) {
            Image(
                painter = painterResource(
                    if (isVip == true) R.drawable.session_search_filter_black_vip
                    else R.drawable.session_search_filter_black_vip_disable
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(12.dp)
            )
        }

        Image(
            painter = painterResource(
                if (expanded) R.drawable.session_search_filter_up else R.drawable.session_search_filter_down
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 4.dp)
                .size(12.dp)
        )

    }

}

/**
 * Drop-down option grid over a dimmed full-screen scrim. index 0 shows distance options in rows of
 * three; any other index shows activity options in rows of two. onSelect(null) means close without
 * changing anything; a string means apply that option.
 */
@Composable
private fun FilterPanel(index: Int, selectText: String?, onSelect: (String?) -> Unit) {

    val list = if (index == 0) listOf("不限", "<10km", "<20km", "<50km", "<100km") else {
        listOf("不限", "今天活跃", "3天内活跃", "7天内活跃")
    }
    // Column count per row. For location, 5 options give rows of 3 and 2; for activity, 4 options
    // give two rows of 2.
    val row = if (index == 0) 3 else 2
    // Tapping the scrim reports null, which the parent treats as closing the panel.
    Box(
        Modifier
            .fillMaxSize()
            .background(getColor(CoreR.color.black70))
            .onClick {
                onSelect.invoke(null)
            }
    ) {

        Column(
            Modifier
                .fillMaxWidth()
                .background(
                    getColor(CoreR.color.mainWhite),
                    RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)
                )
                .padding(horizontal = 20.dp, vertical = 9.dp)
        ) {

            // it is shadowed inside: the outer it is one chunked row, the inner it is one option
            // string.
            list.chunked(row).forEach { it ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    it.forEach {
                        // When selectText is null or empty, the first option, list[0], is drawn as
                        // selected. That matches the chip treating an unset range and list[0]
                        // alike.
                        FilterPanelItem(
                            modifier = Modifier
                                .weight(1f)
                                .onClick {
                                    // Tapping the current selection clears it; tapping "不限" when it is
                                    // already selected only closes the panel
                                    if (selectText == it) {
                                        onSelect.invoke(if (it == list[0]) null else list[0])
                                    } else {
                                        onSelect.invoke(it)
                                    }
                                },
                            text = it,
                            selected = if (!selectText.isNullOrEmpty()) it == selectText else it == list[0]
                        )
                    }

                    // Fill the last row so the items keep the same width
                    repeat(row - it.size) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }


        }
    }


}

/**
 * A selected item drops its border to 0 dp and switches to the highlight fill, purple text and
 * bold style.
 */
@Composable
private fun FilterPanelItem(modifier: Modifier, text: String, selected: Boolean) {
    Box(
        modifier
            .height(32.dp)
            .border(
                (if (selected) 0 else 1).dp,
                getColor(CoreR.color.text_second_subtitle_10),
                CircleShape
            )
            .background(
                getColor(if (selected) CoreR.color.c_F1F0FF else CoreR.color.activityBgLight),
                CircleShape
            )
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            color = colorResource(if (selected) CoreR.color.main_new_purple else CoreR.color.text_title),
            style = if (selected) titleStyle14Bold() else titleStyle14()
        )
    }
}

/**
 * Search bar: a rounded text field with a trailing search action, plus a search icon and a clear
 * icon drawn over the field by the enclosing Box. The field's 38 dp horizontal inner padding
 * leaves room for both overlays.
 */
@Composable
private fun Input(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit = {},
    onSearch: () -> Unit
) {

    Box(
        modifier = Modifier.padding(top = 5.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            CommonTextField(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .border(1.dp, getColor(CoreR.color.text_second_subtitle_10), CircleShape)
                    .weight(1f)
                    .height(42.dp)
                    .background(getColor(CoreR.color.activityBgLight), CircleShape)
                    .padding(horizontal = 38.dp, vertical = 11.dp),
                inputContent = value,
                textStyle = titleStyle14(),
                hintContent = "搜索昵称/学校/工作",
                singleLine = true,
                onValueChange = { onValueChange(it) }
            )
            // The search action does nothing while the text is empty. Its grey versus title colour
            // shows that state.
            Text(
                text = "搜索",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .onClick {
                        if (value.text.isNotEmpty()) {
                            onSearch()
                        }
                    },
                color = colorResource(
                    if (value.text.isEmpty()) CoreR.color.text_subsidiary else CoreR.color.text_title
                ),
                style = titleStyle14()
            )
        }

        // Overlaid rather than inside the field. The 27 dp start offset places it within the
        // field, which begins 12 dp in.
        Image(
            painter = painterResource(R.drawable.session_search),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 27.dp)
                .size(17.dp)
        )

        if (value.text.isNotEmpty()) {
            // Shown only for non-empty text. The 76 dp end offset keeps it inside the field, left
            // of the search label. Clearing goes through onValueChange, so the parent sees it as
            // an ordinary edit.
            Image(
                painter = painterResource(R.drawable.session_search_clear),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 76.dp)
                    .size(14.dp)
                    .onClick { onValueChange(TextFieldValue("")) }
            )
        }
    }

}

/**
 * Lazy list of result rows keyed by uid, with a spinner row after the users while the next page
 * loads.
 */
@Composable
private fun SearchResultList(
    listState: LazyListState,
    sessionUsers: List<SessionSearchUserBean>,
    isLoadingMore: Boolean,
    keyword: String?,
    onSelect: (SessionSearchUserBean) -> Unit,
) {

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState
    ) {
        // Keys must be unique, because LazyColumn rejects duplicate keys. Two users with the same
        // uid in sessionUsers would fail at layout.
        items(sessionUsers, key = { it.uid }) { user ->
            UserItem(
                Modifier.onClick { onSelect(user) },
                user, keyword
            )
        }

        // The spinner adds one to totalItemsCount, which the end-of-list check in
        // SessionSearchScreen reads.
        if (isLoadingMore) {
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        strokeWidth = 2.dp
                    )
                }
            }
        }


    }

}

@Composable
internal fun UserItem(
    modifier: Modifier,
    user: SessionSearchUserBean,
    keyword: String?
) {

    // The row is dimmed to 0.5 only when progress is non-null, not -1 and below 3, hasRemind is
    // not true, updateAt is set, and isExpired returns false for that window. For example,
    // progress 1 with hasRemind null and a fresh updateAt gives 0.5; any single failing test gives
    // 1.
    val progress = user.progress
    val updateAt = user.updateAt
    // 172800000 ms = 2 days
    val alpha = if (progress == null || progress == -1 || progress >= 3
        || user.hasRemind == true || updateAt == null || TimeFormatter.isExpired(updateAt, 172800000L)
    ) 1f else 0.5f

    Row(
        modifier
            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 4.dp)
            .fillMaxWidth()
            .alpha(alpha),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Box {
            // A non-empty avatar is loaded from the network with a placeholder. Otherwise gender 0
            // picks one empty image and any other value, including null, picks the other.
            val painter = if (!user.avatar.isNullOrEmpty()) {
                netImagePainter(user.avatar!!, placeholder = R.drawable.avatar_placeholder)
            } else if (user.gender == 0) {
                painterResource(R.drawable.photo_empty_male)
            } else {
                painterResource(R.drawable.photo_empty_female)
            }
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .size(59.dp),
                contentScale = ContentScale.Crop
            )

            val likes = listOf(user.uLike, user.tLike)
            // Both like fields are checked together, and 2 or 3 wins over 4. For example, uLike 4
            // with tLike 2 shows the super badge, not the flash badge.
            val badge = if (likes.contains(2) || likes.contains(3)) {
                R.drawable.session_photo_super
            } else if (likes.contains(4)) {
                R.drawable.session_photo_flash
            } else {
                null
            }
            if (badge != null) {
                Image(
                    painter = painterResource(badge),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(20.dp)
                )
            }
        }

        Column(
            modifier = Modifier.padding(start = 17.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Capped at 100 dp and ellipsised so the age, level icon and location still fit on
                // the line.
                Text(
                    text = getHighlightedText(user.name, keyword),
                    modifier = Modifier.widthIn(max = 100.dp),
                    color = colorResource(CoreR.color.text_title),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle16Bold()
                )

                Text(
                    text = user.age.toString(),
                    modifier = Modifier.padding(start = 4.dp),
                    color = colorResource(CoreR.color.text_title),
                    style = titleStyle16Bold()
                )

                // No icon is drawn when getMessageLevelIcon returns null (no count, or below the
                // first threshold).
                getMessageLevelIcon(user.messageNum)?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .size(17.dp)
                    )
                }

                Spacer(modifier = Modifier.weight(1f))

                Image(
                    painter = painterResource(R.drawable.session_search_item_location),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp)
                )

                Text(
                    text = if (!user.position.isNullOrEmpty()) user.position!! else "位置未知",
                    modifier = Modifier.widthIn(max = 80.dp),
                    color = colorResource(CoreR.color.text_subsidiary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle12()
                )
            }

            // Empty strings are dropped before joining. Employer "A" with occupation "" renders
            // just "A", and both set renders "A · B".
            if (!user.occupation.isNullOrEmpty() || !user.employer.isNullOrEmpty()) {
                Text(
                    text = getHighlightedText(
                        listOfNotNull(user.employer, user.occupation)
                            .filter { it.isNotEmpty() }
                            .joinToString(" · "),
                        keyword
                    ),
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .widthIn(max = 230.dp),
                    color = colorResource(CoreR.color.text_subtitle),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle12()
                )
            }

            // Education is always rendered and highlighted, even when the keyword matched
            // elsewhere.
            Text(
                text = getHighlightedText(user.education, keyword),
                modifier = Modifier.padding(top = 1.dp),
                color = colorResource(CoreR.color.text_subtitle),
                style = titleStyle12()
            )
        }

    }
}

/** Highlights the first case-insensitive match of [keyword] in [text]. */
@Composable
private fun getHighlightedText(text: String, keyword: String?): AnnotatedString {
    // Composable only because the highlight colour comes from colorResource. A null or empty
    // keyword, or no match, returns the plain text.
    if (!keyword.isNullOrEmpty()) {
        val start = text.indexOf(keyword, ignoreCase = true)
        if (start >= 0) {
            // Example: text "Alice", keyword "LI" gives start 1 and end 3, so the result is "A", a
            // purple "li" and then "ce". Only this first match is styled.
            val end = start + keyword.length
            return buildAnnotatedString {
                append(text.substring(0, start))
                withStyle(SpanStyle(color = colorResource(CoreR.color.main_new_purple))) {
                    append(text.substring(start, end))
                }
                append(text.substring(end))
            }
        }
    }
    return AnnotatedString(text)
}

/** Icon of the highest level whose threshold [messageNum] reaches, or null below the first one. */
private fun getMessageLevelIcon(messageNum: Int?): Int? {
    if (messageNum == null) return null
    // Reads thresholds[0] directly, so the table must have at least one threshold.
    if (messageNum < ChatLevelIconTable.instance.thresholds[0]) return null
    var level = 0
    // The loop stops at the first threshold above messageNum. With thresholds 10, 50 and 100 and
    // messageNum 60, level goes 0, then 1, then breaks, so iconIds[1] is returned. This gives the
    // highest reached level only when thresholds ascend.
    for ((index, threshold) in ChatLevelIconTable.instance.thresholds.withIndex()) {
        if (messageNum < threshold) break
        level = index
    }
    return ChatLevelIconTable.instance.iconIds[level]
}

/**
 * Empty-state message. noFilter adds an illustration and the "no matches yet" text; otherwise it
 * shows the "nothing fits the conditions" text.
 */
@Composable
private fun EmptyResultView(noFilter: Boolean) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Weights of 1 above and 1.5 below place the content slightly above the vertical centre.
        Spacer(modifier = Modifier.weight(1f))

        if (noFilter) {
            Image(
                painter = painterResource(CoreR.drawable.agree_finish_empty),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(28.dp))
        }
        val text = if (noFilter) "你还没有匹配的好友\n去看看有没有你喜欢的人吧～" else
            "暂时找不到符合条件的人\n结果不包含已删除/已失效的匹配"
        Text(
            text = text,
            color = colorResource(CoreR.color.text_subtitle),
            textAlign = TextAlign.Center,
            style = titleStyle14()
        )

        Spacer(modifier = Modifier.weight(1.5f))
    }
}

/**
 * Stateless over search data: every change is sent out through updateParams or search, and the new
 * values come back as parameters. refreshKey is a trigger for scrolling back to the top; finish,
 * showBlack and jumpMessage are called for the back button, a non-VIP activity pick and a result
 * tap.
 */
@Composable
fun SessionSearchScreen(
    refreshKey: Int,
    data: List<SessionSearchUserBean>,
    searchKeyword: String?,
    locationRange: String?,
    activityRange: String?,
    isVip: Boolean,
    isLoadingMore: Boolean,
    hasMore: Boolean,
    showFilter: Boolean,
    pageLoadingState: PageLoadingState,
    updateParams: (Int, String) -> Unit,
    showBlack: () -> Unit,
    finish: () -> Unit,
    jumpMessage: (SessionSearchUserBean) -> Unit,
    search: (Boolean) -> Unit,
) {

    val keyboardController = LocalSoftwareKeyboardController.current
    val isKeyboardOpen = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    // Seeded from searchKeyword; it also holds the cursor and selection, which the caller does not
    // track.
    var textFieldValue by rememberTextFieldValue(searchKeyword)
    var expandIndex by remember { mutableStateOf<Int?>(null) }
    val listState = rememberLazyListState()

    // Runs again for each new refreshKey and jumps to the first row, skipping an empty list.
    LaunchedEffect(refreshKey) {
        if (data.isNotEmpty()) {
            listState.scrollToItem(0)
        }
    }

    // Opening the keyboard closes any filter panel, so the two never overlap.
    LaunchedEffect(isKeyboardOpen) {
        if (isKeyboardOpen) expandIndex = null
    }

    // The reverse rule: opening a panel hides the keyboard.
    LaunchedEffect(expandIndex) {
        if (expandIndex != null) {
            keyboardController?.hide()
        }
    }

    // Hides the keyboard each time a scroll starts. distinctUntilChanged makes it act once per
    // scroll, not on every frame.
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }
            .distinctUntilChanged()
            .collect { isScrolling ->
                if (isScrolling) keyboardController?.hide()
            }
    }

    // Load the next page once the end of the list becomes visible
    LaunchedEffect(listState, hasMore, isLoadingMore) {
        // The effect restarts whenever hasMore or isLoadingMore changes, and the restarted flow
        // emits its current value first. So after a page finishes loading, a list still scrolled
        // to the end requests the following page without another scroll.
        snapshotFlow { listState.layoutInfo }
            .map { layoutInfo ->
                val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                // Example: 20 users with the last visible index 19 gives 19 >= 19, so the end is
                // reached. While the spinner row shows, the total is 21, and index 19 no longer
                // counts as the end.
                lastVisible >= layoutInfo.totalItemsCount - 1
            }
            .distinctUntilChanged()
            .collect { reachEnd ->
                if (reachEnd && !isLoadingMore && hasMore) {
                    // Only a change from not-at-end to at-end reaches here, because of
                    // distinctUntilChanged, and it is further gated on no load running and more
                    // pages existing.
                    search(true)
                }
            }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(getColor(CoreR.color.mainWhite))
    ) {
        TitleBar(title = "已匹配好友", onClick = { finish() })

        Input(
            textFieldValue,
            {
                // Local state is written only when the text already equals searchKeyword, such as
                // a cursor or selection change. A text edit is instead sent to updateParams with
                // code 0, and the field follows the keyword passed back in.
                if (searchKeyword != it.text) {
                    updateParams.invoke(0, it.text)
                } else {
                    textFieldValue = it
                }
                // An empty text, including one from the clear icon, brings the keyboard back up
                // for retyping.
                if (it.text.isEmpty()) {
                    keyboardController?.show()
                }
            }
        ) {
            // Submit runs a fresh search (false, not a next page) and dismisses the keyboard.
            search.invoke(false)
            keyboardController?.hide()
        }

        if (showFilter) {
            Filter(
                locationRange, activityRange, isVip,
                expandIndex
            ) {
                // Tapping the open chip again closes its panel; tapping the other chip switches
                // panels.
                expandIndex = if (expandIndex == it) null else it
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 16.dp)
                .background(getColor(CoreR.color.activityBgLight))
        ) {

            // Any loading state other than Hidden replaces both the list and the empty view.
            if (pageLoadingState != PageLoadingState.Hidden) {
                PageLoadingStatus(
                    pageLoadingState,
                    getColor(CoreR.color.activityBgLight),
                    Modifier.fillMaxSize()
                )
            } else {

                if (data.isEmpty()) {
                    // The illustrated empty state appears only with no keyword, both ranges unset
                    // or "不限", and the filter row hidden.
                    val noFilter = searchKeyword.isNullOrEmpty()
                            && (activityRange.isNullOrEmpty() || activityRange == "不限")
                            && (locationRange.isNullOrEmpty() || locationRange == "不限")
                            && !showFilter
                    EmptyResultView(noFilter)
                } else {
                    SearchResultList(listState, data, isLoadingMore, searchKeyword, jumpMessage)
                }
            }

            // Drawn last inside the Box, so the panel and its scrim cover the list below the
            // filter row.
            expandIndex?.let { index ->
                FilterPanel(index, if (index == 0) locationRange else activityRange) { option ->
                    if (option != null) {
                        // Location picks are applied with code 1 and close the panel. Activity
                        // picks are applied with code 2 only for VIP users; non-VIP users get
                        // showBlack and the panel stays open.
                        if (expandIndex == 0) {
                            updateParams.invoke(1, option)
                            expandIndex = null
                        } else if (isVip) {
                            updateParams.invoke(2, option)
                            expandIndex = null
                        } else {
                            // The activity filter is VIP only
                            showBlack.invoke()
                        }
                    } else {
                        expandIndex = null
                    }
                }
            }

        }

    }


}
