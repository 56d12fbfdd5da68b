/*
 * Adapts a key function that takes index and item into an index-only lookup.
 */
package com.zendator.galnoto.screen.recommend

private class Pass319ItemKey(private val key: (Int, Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
