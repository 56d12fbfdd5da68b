package com.zendator.galnoto.screen.frozen

import androidx.compose.foundation.lazy.LazyListState

/**
 * Suspends until the scroll completes, so callers need a coroutine.
 */
internal suspend fun scrollToStartOnReTest(listState: LazyListState) {
    // Scrolls the list back to the first item.
    listState.scrollToItem(0)
}
