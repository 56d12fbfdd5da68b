/*
 * Maps a numeric index to an item of items and passes it through onItem.
 */
package com.zendator.galnoto.screen.search

private class IndexedListItemGetter2(
    private val onItem: (Any?) -> Any?,
    private val items: List<Any>
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = onItem(items[(index as Number).toInt()])
}
