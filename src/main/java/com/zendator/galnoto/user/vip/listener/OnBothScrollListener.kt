package com.zendator.galnoto.user.vip.listener

/**
 * Called with a registered NestedScrollView's current and previous scrollY.
 */
interface OnBothScrollListener {
    /**
     * @param scrollY int
     * @param oldScrollY int
     */
    fun onBothScrollY(scrollY: Int, oldScrollY: Int)
}
