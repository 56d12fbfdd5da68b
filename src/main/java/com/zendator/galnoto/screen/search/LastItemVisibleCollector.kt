package com.zendator.galnoto.screen.search

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import kotlinx.coroutines.flow.FlowCollector

// Maps each layout snapshot to whether the last list item is currently visible.
internal class LastItemVisibleCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<LazyListLayoutInfo> {
    override suspend fun emit(value: LazyListLayoutInfo) {
        val lastVisibleIndex = value.visibleItemsInfo.lastOrNull()?.index
        // No visible items gives false. Example: with totalItemsCount 20, last visible index 19
        // emits true and 18 emits false.
        collector.emit(lastVisibleIndex != null && lastVisibleIndex >= value.totalItemsCount - 1)
    }
}
