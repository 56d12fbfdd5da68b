/*
 * Renders the AI search page as a vertical stack: a title bar with back and unlock-record actions,
 * a tab row, and a body that fills the remaining height and shows the page for the selected tab.
 * State flows down from AiSearchUiState, and every user action flows back up as an AiSearchIntent
 * through the single onAction callback, so the screen holds no state of its own. The tab row's
 * callback hides the soft keyboard before reporting a switch to the condition filter. Keying the
 * body on the selected tab discards the previous page's remembered state on every switch.
 */
package com.zendator.galnoto.search.ai.ui

import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.ext.onClick
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.search.ai.model.AiSearchIntent
import com.zendator.galnoto.search.ai.model.AiSearchTab
import com.zendator.galnoto.search.ai.model.AiSearchUiState
import com.zendator.galnoto.search.ai.model.BackClick
import com.zendator.galnoto.search.ai.model.HistoryClearClick
import com.zendator.galnoto.search.ai.model.HistoryScrollStarted
import com.zendator.galnoto.search.ai.model.QueryClearClick
import com.zendator.galnoto.search.ai.model.QuerySubmitClick
import com.zendator.galnoto.search.ai.model.UnlockHistoryClick
import ui.navigation.TitleBarWithSlot

/**
 * 页面顶部标题栏，右侧放置解锁记录入口。
 */
@Composable
fun AiSearchTitleBar(
    onBackClick: () -> Unit,
    onUnlockHistoryClick: () -> Unit,
) {
    // The title is passed as an empty string, so the bar shows only the back action and the right
    // slot; fillMaxHeight on the slot text makes the whole bar height clickable, not just the
    // glyphs.
    TitleBarWithSlot(
        title = "",
        rightContent = {
            Text(
                modifier = Modifier
                    .fillMaxHeight()
                    .onClick { onUnlockHistoryClick() }
                    .padding(end = 24.5f.dp),
                text = stringResource(string.search_unlock_record),
                style = titleStyle15Bold(),
                color = colorResource(color.text_title),
            )
        },
        onClick = onBackClick,
    )
}

/**
 * Lays out the tabs in the order of the given list and reports the clicked tab without deciding
 * anything itself; selection highlighting comes only from comparing against selectedTab.
 */
@Composable
private fun AiSearchTabRow(
    tabs: List<AiSearchTab>,
    selectedTab: AiSearchTab,
    onAction: (AiSearchTab) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 35.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A divider is drawn only before tabs after the first, so n tabs get n − 1 dividers; with
        // two tabs there is one 0.5 × 13.5 dp line with 16 dp of space on each side.
        tabs.forEachIndexed { index, tab ->
            if (index > 0) {
                Spacer(modifier = Modifier.width(16.dp))
                Box(
                    modifier = Modifier
                        .width(0.5f.dp)
                        .height(13.5f.dp)
                        .background(colorResource(color.line_light_2)),
                )
                Spacer(modifier = Modifier.width(16.dp))
            }
            // If selectedTab is not in tabs, no tab is highlighted, but the row still renders.
            AiSearchTabText(
                text = stringResource(tabTitleResId(tab)),
                selected = selectedTab == tab,
                onClick = { onAction(tab) },
            )
        }
    }
}

@Composable
private fun AiSearchTabText(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Selected and unselected tabs share one text style and differ only in colour.
    Text(
        text = text,
        modifier = Modifier.onClick(onClick),
        style = titleStyle14Bold(),
        color = colorResource(if (selected) color.text_title else color.text_second_subtitle),
    )
}

/**
 * Tab 对应的国际化标题 id。
 */
private fun tabTitleResId(tab: AiSearchTab): Int {
    // The when is exhaustive over AiSearchTab, so adding a tab value fails to compile until it
    // gets a title string here.
    return when (tab) {
        AiSearchTab.AI_SEARCH -> string.ai_search_tab_ai_search
        AiSearchTab.CONDITION_FILTER -> string.ai_search_tab_condition_filter
    }
}

@Composable
fun AiSearchScreen(state: AiSearchUiState, onAction: (AiSearchIntent) -> Unit) {
    // The controller can be null when no keyboard controller is available, which is why it is
    // called with ?. below.
    val keyboard = LocalSoftwareKeyboardController.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(color.mainWhite)),
    ) {
        AiSearchTitleBar(
            onBackClick = { onAction(BackClick) },
            onUnlockHistoryClick = { onAction(UnlockHistoryClick) },
        )

        Spacer(modifier = Modifier.height(15.dp))

        AiSearchTabRow(
            tabs = state.tabOrder,
            selectedTab = state.selectedTab,
            onAction = {
                // 切换到条件筛选时收起软键盘
                if (it == AiSearchTab.CONDITION_FILTER) keyboard?.hide()
                onAction(AiSearchIntent.TabSelected(it))
            },
        )

        Spacer(modifier = Modifier.height(25.dp))

        // weight(1f) gives the body whatever height is left after the title bar, the tab row and
        // the two spacers (15 dp and 25 dp).
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) {
            // When selectedTab changes, everything remembered inside this block is dropped, so
            // returning to a tab recreates its page from the state passed in rather than from its
            // previous local state.
            key(state.selectedTab) {
                when (state.selectedTab) {
                    AiSearchTab.AI_SEARCH -> {
                        AiSearchQueryPage(
                            state = state.query,
                            onInputChanged = { onAction(AiSearchIntent.QueryInputChanged(it)) },
                            onClearClick = { onAction(QueryClearClick) },
                            onSubmitClick = { onAction(QuerySubmitClick) },
                            onHistoryItemClick = { onAction(AiSearchIntent.HistoryItemClick(it)) },
                            onHistoryClearClick = { onAction(HistoryClearClick) },
                            onEnterEditing = {},
                            onResultClearClick = {},
                            onHistoryScrollStarted = { onAction(HistoryScrollStarted) },
                        )
                    }
                    AiSearchTab.CONDITION_FILTER -> {
                        // The condition page receives onAction unchanged, so it sends its own
                        // intents directly, whereas the query page gets one callback per intent.
                        AiSearchConditionPage(
                            state = state.condition,
                            onAction = onAction,
                        )
                    }
                }
            }
        }
    }
}
