package com.zendator.galnoto.screen.message

import androidx.compose.foundation.lazy.LazyListState

/**
 * 将 [listState] 滚动到列表顶部。
 */
suspend fun scrollListToTop(listState: LazyListState) {
    // Being a suspend call, this must run inside a coroutine.
    listState.S(0)
}
