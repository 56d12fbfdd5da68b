/*
 * SwipeRefreshLayout that drops nested scroll leftovers in any direction whose refresh is off. A
 * positive dyUnconsumed, where the content is at its end and still being pulled up, needs
 * bottomRefresh; a negative one needs topRefresh. Both are false by default, so only calls with no
 * vertical leftover reach super. While bottom refresh is on, downward leftovers are summed in
 * accumulatedUnconsumed, which is reset on ACTION_UP.
 */
package com.zendator.library.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.TrackedView
import app.log.AppLog

/**
 * SwipeRefreshLayout whose nested scrolling past the top or the bottom can be switched off separately.
 */

@TrackedView
class SwipeBottomRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private var bottomRefreshEnabled = false
    private var topRefreshEnabled = false
    private var bottomPulling = false
    private var accumulatedUnconsumed = 0

    public var bottomRefresh: Boolean
        get() = bottomRefreshEnabled
        set(value) {
            bottomRefreshEnabled = value
        }

    public var topRefresh: Boolean
        get() = topRefreshEnabled
        set(value) {
            topRefreshEnabled = value
        }

    var onBottomRefreshLayout: OnBottomRefreshLayout?
        get() = null
        set(value) {}

    interface OnBottomRefreshLayout

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
           // Reset before super so the next gesture starts its sum from 0.
           if (ev?.action == MotionEvent.ACTION_UP) {
                accumulatedUnconsumed = 0
           }
        val result = super.onInterceptTouchEvent(ev)
        return result
    }

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int
    ) {
        AppLog.debugFormat("views_scroll", "onNestedScroll consumedY:%d unconsumedY:%d", dyConsumed, dyUnconsumed)
        // Recomputed on every call, so it reflects only the latest nested scroll.
        bottomPulling = bottomRefreshEnabled && dyUnconsumed > 0
        if (bottomPulling) {
            accumulatedUnconsumed += dyUnconsumed
        }

        // Example: dyUnconsumed -8 with topRefresh false is dropped; 12 with bottomRefresh true is
        // summed and forwarded.
        if (!(dyUnconsumed > 0 && !bottomRefreshEnabled)
            && !(dyUnconsumed < 0 && !topRefreshEnabled)) {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
        }

    }
}
