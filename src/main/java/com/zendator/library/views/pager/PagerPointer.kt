/*
 * InfinitePagerAdapter callbacks: page count once, then scroll, selection and scroll-state events.
 */
package com.zendator.library.views.pager

interface PagerPointer {

    fun init(pageSize: Int)
    fun onPageSelected(oldPosition: Int, newPosition: Int)
    fun onPageScroll(oldPosition: Int, newPosition: Int,
                     offset: Float)

    fun onPageStateChange(state: Int)
}
