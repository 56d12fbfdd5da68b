/*
 * Supplies the row's content type per index: items[index] throws when out of range, and every
 * valid index yields null.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import com.zendator.framework.data.pay.PayInfoBean

class ListItemKeyAccessor(
    private val items: List<PayInfoBean>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return itemKeyAt(index)
    }

    fun itemKeyAt(index: Int): Any? {
        items[index]
        return null
    }

}
