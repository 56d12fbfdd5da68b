/*
 * Turns an item-based content-type function into an index-based one through items[index].
 */
package com.zendator.galnoto.weltanex.ui

private class HometownContentType(
    private val contentType: (item: String) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
