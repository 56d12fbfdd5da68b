/*
 * Scroll listener that calls onLoadMore when a RecyclerView can no longer scroll toward its
 * loading edge. It handles LinearLayoutManager and StaggeredGridLayoutManager in either
 * orientation and ignores any other manager. Repeated edge events are throttled to at most one
 * call per 100 ms, measured on the elapsed-realtime clock.
 */
package com.zendator.library.views.loadmore

import android.os.SystemClock
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zendator.library.shslog.Logger

abstract class OnRecyclerScrollLoadMoreListener constructor(private val layoutManager: RecyclerView.LayoutManager) :
    RecyclerView.OnScrollListener() {
    /**
     * Time of the last onLoadMore call. Edge events at 1,000 and 1,050 ms give one call, and a
     * third at 1,100 ms gives another.
     */
    private var lastScrollTime = 0L
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The manager checked here is the one given to the constructor, not the one currently
        // attached to the RecyclerView.
        if (layoutManager is LinearLayoutManager) {
            val currentTime = SystemClock.elapsedRealtime()
            if (layoutManager.orientation == RecyclerView.VERTICAL) {
                // A reversed list fires only at its top, a normal list only at its bottom.
                if ((if (layoutManager.reverseLayout) !recyclerView.canScrollVertically(-1)
                            else !recyclerView.canScrollVertically(1))
                    && currentTime.minus(lastScrollTime) >= 100
                ) {
                    //滚动至顶部/底部
                    lastScrollTime = currentTime
                    Logger.d("recycler_scroll", "scroll end")
                    onLoadMore()
                }
            } else if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                // Horizontal lists fire only at the end in the positive scroll direction;
                // reverseLayout is not checked here.
                if (!recyclerView.canScrollHorizontally(1) && currentTime.minus(lastScrollTime) >= 100) {
                    //滚到最右边
                    lastScrollTime = currentTime
                    onLoadMore()
                }
            }
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val currentTime = SystemClock.elapsedRealtime()
            // Staggered grids always use the forward end, whatever their reverseLayout setting.
            if (layoutManager.orientation == RecyclerView.VERTICAL) {
                if (!recyclerView.canScrollVertically(1) && currentTime.minus(lastScrollTime) >= 100) {
                    //滚动至底部
                    lastScrollTime = currentTime
                    Logger.d("recycler_scroll", "scroll end")
                    onLoadMore()
                }
            } else if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                if (!recyclerView.canScrollHorizontally(1) && currentTime.minus(lastScrollTime) >= 100) {
                    //滚到最右边
                    lastScrollTime = currentTime
                    onLoadMore()
                }
            }
        }
    }

    /**
     * Runs on every throttled edge event, so implementers must avoid starting overlapping loads,
     * as registerLoadMore does with canLoadMore.
     */
    abstract fun onLoadMore()
}
