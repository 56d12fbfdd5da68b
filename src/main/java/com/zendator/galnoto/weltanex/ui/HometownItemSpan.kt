/*
 * Adapts an item-only span function on LazyGridItemSpanScope to the scope-and-index form. The
 * index is used only to fetch the item.
 */
package com.zendator.galnoto.weltanex.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class HometownItemSpan(
    private val span: LazyGridItemSpanScope.(item: String) -> GridItemSpan,
    private val items: List<String>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span.invoke(scope, items[index])
}
