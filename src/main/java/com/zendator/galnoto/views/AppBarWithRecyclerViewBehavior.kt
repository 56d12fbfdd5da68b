/*
 * Gates the AppBarLayout's scrolling on whether a list tagged "RecyclerView" has content past its
 * bottom edge. On the first intercepted touch the behavior runs a one-time check. If the list can
 * scroll, it is stretched to full height. If it cannot, this behavior is detached from the app bar
 * and nested scrolling is switched off. If no such list is found, scrolling stays on. The
 * resulting flag then short-circuits nested-scroll start, touch interception and fling.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

class AppBarWithRecyclerViewBehavior(context: Context, attrs: AttributeSet?) : AppBarLayout.Behavior(context, attrs) {
    /**
     * Never reset, so the check's result stays fixed even if the list's content changes later.
     */
    private var recyclerChecked = false
    /**
     * Starts true, so until the first touch is intercepted every gated call defers to the base
     * behavior.
     */
    private var nestedScrollEnabled = true

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = nestedScrollEnabled && super.onStartNestedScroll(
        parent,
        child,
        directTargetChild,
        target,
        axes,
        type
    )

    /**
     * Runs at most once per behavior instance and sets nestedScrollEnabled from the list's state.
     */
    private fun adjustForRecyclerView(parent: CoordinatorLayout, child: AppBarLayout) {
        if (!recyclerChecked) {
            recyclerChecked = true

            // The as? cast turns a tagged view that is not a RecyclerView into null, which is
            // treated as if no list were found.
            val recyclerView = parent.findViewWithTag<View>("RecyclerView") as? RecyclerView

            nestedScrollEnabled = if (recyclerView != null) {
                // Direction 1 asks whether the list can still scroll downward. For example, a list
                // whose items all fit inside its viewport gives false.
                val canScrollVertically = recyclerView.canScrollVertically(1)
                if (canScrollVertically) {
                    // The existing layout params are changed in place, and requestLayout is needed
                    // for the new height to take effect.
                    recyclerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    recyclerView.requestLayout()
                } else (child.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior = null

                canScrollVertically
            } else true
        }
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent
    ): Boolean {
        // The check happens here rather than in the nested-scroll callbacks, so any nested scroll
        // that starts before the first intercepted touch sees the default true.
        adjustForRecyclerView(parent, child)

        return nestedScrollEnabled && super.onInterceptTouchEvent(parent, child, ev)
    }

    override fun onNestedFling(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean = nestedScrollEnabled && super.onNestedFling(
        parent,
        child,
        target,
        velocityX,
        velocityY,
        consumed
    )
}
