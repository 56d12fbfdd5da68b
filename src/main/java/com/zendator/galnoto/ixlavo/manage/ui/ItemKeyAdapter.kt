/*
 * Adapts a per-item key function into an index-based one that reads items[index].
 */
package com.zendator.galnoto.ixlavo.manage.ui

internal class ItemKeyAdapter(
    private val key: (item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
