/*
 * Forwards every Int emitted by a collected flow straight to the tab-selection callback.
 */
package com.zendator.galnoto.screen.recommend

import kotlinx.coroutines.flow.FlowCollector

private class RecommendHistoryTabCollector(private val onTabSelected: (tabIdx: Int) -> Unit) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) = onTabSelected(value)
}
