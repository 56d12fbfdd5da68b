package com.zendator.galnoto.screen.frozen

import androidx.compose.foundation.lazy.LazyListState

/**
 * Suspends until the scroll completes, so callers need a coroutine.
 */
internal suspend fun scrollToStartOnCommit(listState: LazyListState) {
    // Scrolls the list back to the first item.
    listState.scrollToItem(0)
}
