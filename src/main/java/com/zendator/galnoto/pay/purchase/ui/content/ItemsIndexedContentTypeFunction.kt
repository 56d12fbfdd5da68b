/*
 * Returns null as every index's content type, after reading that item.
 */
package com.zendator.galnoto.pay.purchase.ui.content

class ItemsIndexedContentTypeFunction(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
