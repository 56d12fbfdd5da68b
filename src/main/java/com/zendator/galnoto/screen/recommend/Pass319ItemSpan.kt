/*
 * Adapts a span function that also needs the item into the two-argument form a lazy grid expects.
 * The item is looked up by index on each call.
 */
package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class Pass319ItemSpan(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan = span.invoke(scope, index, items[index])
}
