package com.zendator.galnoto.screen.search

private class IndexedListItemGetter(
    private val onItem: (Any?) -> Any?,
    private val items: List<Any>
) : (Any?) -> Any? {
    /**
     * A non-Number p1 fails the cast, and an out-of-range index throws.
     */
    override fun invoke(p1: Any?): Any? = onItem(items[(p1 as Number).toInt()])
}
