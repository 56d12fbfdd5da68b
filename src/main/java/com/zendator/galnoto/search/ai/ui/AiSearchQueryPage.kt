/*
 * Builds the AI search query screen in Compose: an input section on top and, under set conditions,
 * a recent-search list that fills the rest of the column. State flows down from
 * AiSearchQueryUiState, and user actions flow up through the callback lambdas. The page keeps no
 * state of its own apart from the history list's scroll position. Before any history callback
 * reaches the caller, the software keyboard is hidden, so tapping an entry, clearing history or
 * scrolling all dismiss it.
 */
package com.zendator.galnoto.search.ai.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreUiR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.search.ai.model.AiSearchInputMode
import com.zendator.galnoto.search.ai.model.AiSearchQueryUiState
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.compose.runtime.snapshotFlow

/**
 * Horizontal inset of the input section.
 */
private val SectionPadding = 20.dp

/**
 * The history list uses a wider inset than the input section, so its entries sit indented relative
 * to the input.
 */
private val HistoryStartPadding = 35.dp

/**
 * 承载 AI 搜索页的关键词输入区和搜索记录列表。
 *
 * 处于编辑模式且已加载到非空搜索记录时，搜索记录列表直接接在输入区下方。
 */
@Composable
fun AiSearchQueryPage(
    state: AiSearchQueryUiState,
    onInputChanged: (String) -> Unit,
    onClearClick: () -> Unit,
    onSubmitClick: () -> Unit,
    onHistoryItemClick: (String) -> Unit,
    onHistoryClearClick: () -> Unit,
    onEnterEditing: () -> Unit,
    onResultClearClick: () -> Unit,
    onHistoryScrollStarted: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // May be null when no keyboard controller is available; the ?. calls below then skip hiding
    // and still forward the callback.
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(CoreUiR.color.mainWhite)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Arguments are passed by position, and four of the lambdas share the type () -> Unit, so
        // reordering them would still compile but would wire the actions to the wrong parameters.
        AiSearchQueryInput(
            state,
            onInputChanged,
            onClearClick,
            onSubmitClick,
            onEnterEditing,
            onResultClearClick,
            Modifier.padding(horizontal = SectionPadding),
        )

        // All three checks must pass. A loaded but empty history shows no header or clear button
        // at all, and neither does any mode other than EDITING.
        if (state.mode == AiSearchInputMode.EDITING &&
            state.historyLoaded &&
            state.history.isNotEmpty()
        ) {
            Spacer(Modifier.height(25.dp))
            // weight(1f) gives the history the height left below the input and spacer, which
            // bounds the inner LazyColumn so it can scroll.
            AiSearchHistory(
                history = state.history,
                onHistoryItemClick = { query ->
                    keyboardController?.hide()
                    onHistoryItemClick(query)
                },
                onHistoryClearClick = {
                    keyboardController?.hide()
                    onHistoryClearClick()
                },
                onHistoryScrollStarted = {
                    keyboardController?.hide()
                    onHistoryScrollStarted()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = HistoryStartPadding),
            )
        }
    }
}

/**
 * 渲染 AI 搜索最近搜索列表。
 *
 * 标题行用于展示历史标题和清空按钮，列表项点击时回传查询词，列表开始滚动时通知上级。
 */
@Composable
private fun AiSearchHistory(
    history: List<String>,
    onHistoryItemClick: (String) -> Unit,
    onHistoryClearClick: () -> Unit,
    onHistoryScrollStarted: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scroll state lives only while the history is composed, so leaving EDITING and returning
    // starts the list at the top again.
    val listState = rememberLazyListState()
    // Resolved here because stringResource is composable and cannot be called inside the semantics
    // block.
    val clearDescription = stringResource(R.string.ai_search_history_clear_description)

    // Keyed on listState, so the collector runs as long as this state instance and is cancelled
    // when the history leaves composition.
    LaunchedEffect(listState) {
        // distinctUntilChanged reduces the flag to its changes: the sequence false, true, true,
        // false, true fires the callback twice, once per start of scrolling.
        snapshotFlow { listState.isScrollInProgress }
            .distinctUntilChanged()
            .collect { isScrolling ->
                if (isScrolling) {
                    onHistoryScrollStarted()
                }
            }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.ai_search_history_title),
                modifier = Modifier.weight(1f),
                color = colorResource(CoreUiR.color.text_second_subtitle),
                style = titleStyle12(),
            )
            // The 20dp box is both the tap target and the carrier of the accessibility label; the
            // icon inside sets contentDescription to null so the label is not announced twice.
            Box(
                modifier = Modifier
                    .size(size = 20.dp)
                    .semantics {
                        contentDescription = clearDescription
                    }
                    .onClick(onClick = onHistoryClearClick),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.ai_search_trash),
                    contentDescription = null,
                    modifier = Modifier.size(size = 20.dp),
                    colorFilter = ColorFilter.tint(colorResource(CoreUiR.color.text_subtitle)),
                )
            }
        }
        Spacer(Modifier.height(27.dp))
        // weight(1f) lets the list take the height left after the 20dp header row and the 27dp
        // spacer.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The query text itself is the item key, and Compose rejects duplicate keys, so the
            // history list must not hold the same string twice.
            items(
                items = history,
                key = { it },
            ) { text ->
                AiSearchHistoryItem(
                    text = text,
                    onClick = { onHistoryItemClick(text) },
                )
            }
        }
    }
}

/**
 * 渲染单条历史搜索文本。
 *
 * 历史词按单行展示并将换行替换为空格，点击后通过 [onClick] 通知上级。
 */
@Composable
private fun AiSearchHistoryItem(
    text: String,
    onClick: () -> Unit,
) {
    // Fixed 38.5dp row height; the spacer below pushes the divider to the bottom edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = 38.5.dp)
            .onClick(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // "\r\n" is replaced first so that a CRLF break becomes one space, not two: "a\r\nb" shows
        // as "a b". Only the display changes; the click still passes the original text.
        Text(
            text = text.replace(oldValue = "\r\n", newValue = " ")
                .replace(oldChar = '\r', newChar = ' ')
                .replace(oldChar = '\n', newChar = ' '),
            modifier = Modifier
                .fillMaxWidth(),
            color = colorResource(CoreUiR.color.text_title),
            style = titleStyle14(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Takes whatever height the single text line leaves, keeping the divider at the bottom.
        Spacer(modifier = Modifier.weight(1f))
        // 0.5dp divider drawn under each entry.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(colorResource(CoreUiR.color.color_f2f2f6)),
        )
    }
}
