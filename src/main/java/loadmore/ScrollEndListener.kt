/*
 * Calls onScrollEnd when a scroll leaves the list unable to move further toward its end. It
 * handles linear and staggered grid layouts in either orientation; other layout managers never
 * trigger it. One shared timestamp limits calls to one per 100 ms of elapsed real time.
 */
package loadmore

import android.os.SystemClock
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.log.AppLog

/**
 * RecyclerView监听滚动到底部的监听
 */
abstract class ScrollEndListener(private val layoutManager: RecyclerView.LayoutManager) :
    RecyclerView.OnScrollListener() {

    /**
     * Holds the elapsed-realtime millis of the last onScrollEnd call. It is updated only when a
     * call fires, so suppressed events do not push the window forward. For example, a list stuck
     * at its end fires at 1000, skips 1050 and fires again at 1120.
     */
    private var lastScrollTime = 0L

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (layoutManager is LinearLayoutManager) {
            // elapsedRealtime is not affected by changes to the wall clock, so the 100 ms gap is
            // measured the same way every time.
            val currentTimeMillis = SystemClock.elapsedRealtime()
            if (layoutManager.orientation == RecyclerView.VERTICAL) {
                // Fires when the list cannot scroll down; with reverseLayout, only when it cannot
                // scroll up.
                if ((if (layoutManager.reverseLayout) !recyclerView.canScrollVertically(-1)
                                else !recyclerView.canScrollVertically(1))
                ) {
                    if (currentTimeMillis - lastScrollTime < 100) {
                        return
                    }
                    lastScrollTime = currentTimeMillis
                    // Only the two vertical paths write this log line.
                    AppLog.log("recycler_scroll", "scroll end")
                    onScrollEnd()
                }
            } else if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                // 无法继续向右滑动时
                if (!recyclerView.canScrollHorizontally(1)) {
                    if (currentTimeMillis - lastScrollTime < 100) {
                        return
                    }
                    lastScrollTime = currentTimeMillis
                    onScrollEnd()
                }
            }
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val currentTimeMillis = SystemClock.elapsedRealtime()
            if (layoutManager.orientation == RecyclerView.VERTICAL) {
                // 无法继续向下滑动时
                if (!recyclerView.canScrollVertically(1)) {
                    if (currentTimeMillis - lastScrollTime < 100) {
                        return
                    }
                    lastScrollTime = currentTimeMillis
                    AppLog.log("recycler_scroll", "scroll end")
                    onScrollEnd()
                }
            } else if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                // 无法继续向右滑动时
                if (!recyclerView.canScrollHorizontally(1)) {
                    if (currentTimeMillis - lastScrollTime < 100) {
                        return
                    }
                    lastScrollTime = currentTimeMillis
                    onScrollEnd()
                }
            }
        }
    }

    /**
     * Runs from onScrolled and may run again while the list stays at its end, since throttling
     * only spaces calls 100 ms apart. Implementations should check their own state, as
     * attachLoadMore does with isPullUpState.
     */
    abstract fun onScrollEnd()
}
