/*
 * Turns a span function that needs the item into the (scope, index) form a lazy grid expects, by
 * looking the item up in the held list.
 */
package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemsIndexedSpan(
    private val span: ((LazyGridItemSpanScope, Int, Any) -> GridItemSpan),
    private val items: List<Any>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // Throws IndexOutOfBoundsException if the index is outside the list.
        val item = items[index]
        return span(scope, index, item)
    }
}
