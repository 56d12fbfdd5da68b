/*
 * Calls onShown(true) on a true value, but only when enabled is set and wasVisible was false at
 * construction.
 */
package com.zendator.galnoto.screen.search

import kotlinx.coroutines.flow.FlowCollector

private class ShowOnceCollector(
    private val wasVisible: Boolean,
    private val enabled: Boolean,
    private val onShown: (Boolean) -> Unit
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value && !wasVisible && enabled) {
            onShown(true)
        }
    }
}
