/*
 * Adapts an (index, item) span function on LazyGridItemSpanScope to the scope-and-index form by
 * fetching items[index].
 */
package com.zendator.galnoto.weltanex.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class ConstellationIndexedSpan(
    private val span: LazyGridItemSpanScope.(index: Int, item: Int) -> GridItemSpan,
    private val items: List<Int>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The scope becomes the receiver of the extension lambda.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span.invoke(scope, index, items[index])
}
