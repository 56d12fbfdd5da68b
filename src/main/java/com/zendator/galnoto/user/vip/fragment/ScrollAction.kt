/*
 * Contract for scrolling to an item index or applying a vertical scroll change.
 */
package com.zendator.galnoto.user.vip.fragment

interface ScrollAction {
    fun scrollToItem(item: Int)

    fun scrollY(scrollY: Int, oldScrollY: Int)

}
