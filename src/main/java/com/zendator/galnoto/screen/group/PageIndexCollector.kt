/*
 * Adapts a plain Int callback into a FlowCollector, passing each emitted page index through
 * unchanged.
 */
package com.zendator.galnoto.screen.group

import kotlinx.coroutines.flow.FlowCollector

class PageIndexCollector(private val callback: (Int) -> Unit) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        callback.invoke(value)
    }
}
