/*
 * Adapts an item-only key function to index lookup through items[index].
 */
package com.zendator.galnoto.weltanex.ui

private class HometownItemKey(
    private val key: (item: String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
