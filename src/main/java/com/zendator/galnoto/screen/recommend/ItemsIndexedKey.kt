/*
 * Turns an (index, item) key function into an index-only one by looking the item up in the list.
 */
package com.zendator.galnoto.screen.recommend

class ItemsIndexedKey(
    private val key: ((index: Int, item: Any) -> Any),
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
