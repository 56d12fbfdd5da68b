/*
 * Adapts a per-item content type function into an index-based one that looks the item up in items.
 */
package com.zendator.galnoto.ixlavo.manage.ui

internal class ItemContentTypeAdapter(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
