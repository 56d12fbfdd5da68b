/*
 * Wraps count pages with one extra page on each side so a ViewPager seems to scroll in a loop.
 * Adapter position p shows item (p - 1 + count) % count, so position 0 mirrors the last item and
 * position count + 1 the first. setupPager installs the adapter, starts at position 1, and adds a
 * listener that jumps from either extra page to its real twin without animation and reports moves
 * and selections to a GridItemListener.
 */
package app.pager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.log.AppLog

/**
 * 前后各多一个view，用来实现循环滚动
 * */
abstract class LoopPagerAdapter(private var context: Context, private var count: Int) : androidx.viewpager.widget.PagerAdapter() {

    /**
     * Views are cached per adapter position and never evicted, so a position builds its view once
     * and reuses it after destroyItem detaches it.
     */
    private val viewCache: androidx.collection.ArrayMap<Int, View> = androidx.collection.ArrayMap()
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    abstract fun createView(position: Int): View
    override fun getCount(): Int {
        return count + 2
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view = viewCache.get(position)

        if (view == null) {
            // Example with count 3: positions 0 to 4 show items 2, 0, 1, 2, 0.
            view = createView((position - 1 + count) % count)
            viewCache.put(position, view)
        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    fun setupPager(pager: ViewPager, listener: GridItemListener?) {
        pager.isEnabled = false
        pager.adapter = this
        listener?.onItemSelected(count)

        pager.addOnPageChangeListener(PageChangeListener(listener, this@LoopPagerAdapter, pager))
        pager.setCurrentItem(1, false)
    }

    private class PageChangeListener(
        private val listener: GridItemListener?,
        private val adapter: LoopPagerAdapter,
        private val pager: ViewPager
    ) : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
            listener?.onItemRemoved(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            AppLog.debug("view_pager_scroll", "scroll position:$position offset:$positionOffset")
            // Only once a scroll settles (offset 0) on an extra page does the pager jump to the
            // real page with the same content.
            if (positionOffset == 0.0f) {
                // 正在滚动最后一个view,跳到第二个view
                if (position == adapter.getCount() - 1) {
                    pager.setCurrentItem(1, false)
                } else if (position == 0) { // 正在滚动第一个view,跳到倒数第二个view
                    pager.setCurrentItem((adapter.getCount() - 2), false)
                }
            }

            if (listener != null) {
                // With count 3 (getCount 5): positions 1 and 2 report (0, 1) and (1, 2); 3 and 0
                // both report (2, 0); 4 reports (0, 1).
                if (position == adapter.getCount() - 1) {
                    listener.onItemMoved(0, 1, positionOffset)
                } else if (position == adapter.getCount() - 2) {
                    listener.onItemMoved(position - 1, 0, positionOffset)
                } else if (position == 0) {
                    listener.onItemMoved(adapter.getCount() - 3, 0, positionOffset)
                } else {
                    listener.onItemMoved(position - 1, position, positionOffset)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // The jump re-enters onPageSelected for the twin position, which reports normally;
            // this outer call still reports for the extra position afterwards.
            if (position == adapter.getCount() - 1) {
                pager.setCurrentItem(1, false)
            } else if (position == 0) {
                pager.setCurrentItem((adapter.getCount() - 2), false)
            }

            if (listener != null) {
                if (position == adapter.getCount() - 1) {
                    listener.onItemSwapped(0, 1)
                } else if (position == adapter.getCount() - 2) {
                    listener.onItemSwapped(position - 1, 0)
                } else if (position == 0) {
                    listener.onItemSwapped(adapter.getCount() - 3, 0)
                } else {
                    listener.onItemSwapped(position - 1, position)
                }
            }
        }
    }
}
