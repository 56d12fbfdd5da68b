/*
 * A key function that returns null for every item.
 */
package com.zendator.galnoto.ixlavo.manage.ui

internal object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
