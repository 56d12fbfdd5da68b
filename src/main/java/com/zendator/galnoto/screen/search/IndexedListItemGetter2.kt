package com.zendator.galnoto.screen.search

private class IndexedListItemGetter2(
    private val onItem: (Any?) -> Any?,
    private val items: List<Any>
) : (Any?) -> Any? {
    /**
     * A Double such as 2.7 is truncated by toInt to index 2.
     */
    override fun invoke(p1: Any?): Any? = onItem(items[(p1 as Number).toInt()])
}
