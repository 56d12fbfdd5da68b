package com.zendator.library.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Lets a scrollable child inside a ViewPager2 scroll without the pager taking over the gesture.
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var touchSlop: Int = 0
    private var initialX = 0f
    private var initialY = 0f
    /**
     * Only the first child is consulted.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // The sign is flipped: a finger moving right (delta 12) asks whether content can scroll
        // toward the start (direction -1).
        val direction = -delta.sign.toInt()
        // 0 and 1 match ViewPager2 horizontal and vertical orientation.
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleInterceptTouch(ev: MotionEvent) {
        val viewPager = getParentViewPager() ?: return
        val orientation = viewPager.orientation
        // Early return if child can't scroll in same direction as parent
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }
        if (ev.action == MotionEvent.ACTION_DOWN) {
            initialX = ev.getX()
            initialY = ev.getY()
            // On down, parents are blocked from intercepting until a move shows the gesture's
            // direction.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.getX() - initialX
            val dy = ev.getY() - initialY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            val absDx = dx.absoluteValue
            val absDy = dy.absoluteValue
            // Nothing is decided until the movement passes the touch slop.
            if (absDx > touchSlop || absDy > touchSlop) {
                // True when the dominant axis of the gesture differs from the pager's axis.
                if (isVpHorizontal == (absDy > absDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                        // Child can scroll, disallow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    private fun getParentViewPager(): ViewPager2? {
        var v = parent
        // Walks past intermediate parents; the result is null with no ViewPager2 ancestor.
        while (v != null && v !is ViewPager2) {
            v = v.getParent()
        }
        return v as? ViewPager2
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleInterceptTouch(ev)
        // This view never intercepts itself; it only changes whether parents may.
        return super.onInterceptTouchEvent(ev)
    }

}
