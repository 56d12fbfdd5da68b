/*
 * Lets a holder expose its PageEmptyView, or null when it has none.
 */
package com.zendator.framework.widget.page.empty

interface IPageEmptyView {
    val pageEmptyView: PageEmptyView?
}
