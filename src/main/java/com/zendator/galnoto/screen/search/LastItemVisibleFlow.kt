/*
 * Turns a flow of list layout snapshots into a Boolean flow by routing each snapshot through
 * LastItemVisibleCollector; nothing runs until it is collected.
 */
package com.zendator.galnoto.screen.search

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class LastItemVisibleFlow(
    private val upstream: Flow<LazyListLayoutInfo>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LastItemVisibleCollector(collector))
    }
}
