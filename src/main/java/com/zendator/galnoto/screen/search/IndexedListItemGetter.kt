package com.zendator.galnoto.screen.search

private class IndexedListItemGetter(
    private val onItem: (Any?) -> Any?,
    private val items: List<Any>
) : (Any?) -> Any? {
    /**
     * A non-Number index fails the cast, and an out-of-range index throws.
     */
    override fun invoke(index: Any?): Any? = onItem(items[(index as Number).toInt()])
}
