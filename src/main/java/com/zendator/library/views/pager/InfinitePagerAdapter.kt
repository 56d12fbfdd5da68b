/*
 * Fakes endless paging by adding a copy of the last real page before the first and a copy of the
 * first after the last. Subclasses build views by real index through getView. setupWithViewPager
 * installs the adapter, starts on position 1 and, whenever the pager comes to rest on either copy,
 * jumps without animation to the matching real page. The optional PagerPointer is told the real
 * page count once and then receives scroll and selection events translated to real indices. size
 * must be above zero, since positions are mapped with a modulo by size.
 */
package com.zendator.library.views.pager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zendator.library.shslog.Logger

open abstract class InfinitePagerAdapter(
    private var context: Context,
    private var size: Int) : PagerAdapter() {

    /**
     * Caches one view per pager position. destroyItem only detaches that view, so instantiateItem
     * re-adds the same one later. The two copies are separate views, because a View can have only
     * one parent.
     */
    private val map = ArrayMap<Int, View>()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    // 首尾各多出一页，用于循环滚动
    override fun getCount(): Int {
        return size + 2
    }

    abstract fun getView(position: Int): View

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view = map[position]
        if (view == null) {
            // Maps pager position to real index; with size 3, positions 0 to 4 give 2, 0, 1, 2, 0.
            view = getView((size + position - 1) % size)
            map.put(position, view)
        }

        container.addView(view)

        return view
    }


    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    fun setupWithViewPager(pager: ViewPager, pagerPointer: PagerPointer?) {
        pager.isEnabled = false
        pager.adapter = this
        pagerPointer?.init(size)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Tracked so that onPageSelected jumps only when the pager is idle.
            private var scrollState = ViewPager.SCROLL_STATE_IDLE

            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state
                pagerPointer?.onPageStateChange(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                Logger.d("view_pager_scroll", "scroll position:" + position + " offset:" + positionOffset)
                // An offset of 0 means the pager has settled on position. With size 3 (count 5),
                // resting on 4 jumps to 1 and resting on 0 jumps to 3.
                if (positionOffset == 0f) {
                    if (position == count - 1) {
                        pager.setCurrentItem(1, false)
                    } else if (position == 0) {
                        pager.setCurrentItem(count - 2, false)
                    }
                }
                pagerPointer?.also {
                    // Branches are checked top down; with size 3, positions 0, 1, 2, 3 and 4
                    // report (2,0), (0,1), (1,2), (2,0) and (0,1).
                    when(position) {
                        count - 1 -> {
                            pagerPointer.onPageScroll(0, 1, positionOffset)
                        }
                        count - 2 -> {
                            pagerPointer.onPageScroll(position - 1, 0, positionOffset)
                        }
                        0 -> {
                            pagerPointer.onPageScroll(count - 3, 0, positionOffset)
                        }
                        else -> {
                            pagerPointer.onPageScroll(position - 1, position, positionOffset)
                        }
                    }
                }
            }


            override fun onPageSelected(position: Int) {
                // While dragging or settling, the jump is left to onPageScrolled.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE && position == count - 1) {
                    pager.setCurrentItem(1, false)
                } else if (scrollState == ViewPager.SCROLL_STATE_IDLE && position == 0) {
                    pager.setCurrentItem(count - 2, false)
                }
                pagerPointer?.also {
                    // Uses the same position mapping as onPageScroll.
                    when(position) {
                        count - 1 -> {
                            pagerPointer.onPageSelected(0, 1)
                        }
                        count - 2 -> {
                            pagerPointer.onPageSelected(position - 1, 0)
                        }
                        0 -> {
                            pagerPointer.onPageSelected(count - 3, 0)
                        }
                        else -> {
                            pagerPointer.onPageSelected(position - 1, position)
                        }
                    }
                }
            }
        })
        // Starts on the first real page rather than on the leading copy.
        pager.setCurrentItem(1, false)
    }
}
