/*
 * Adapts an (index, item) key function to index-only lookup through items[index].
 */
package com.zendator.galnoto.weltanex.ui

private class ConstellationIndexedKey(
    private val key: (index: Int, item: Int) -> Any,
    private val items: List<Int>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
