/*
 * Scroll container that reveals an inner view fully before letting a nested scroller inside it
 * move, and leaves sideways drags to its children. On each nested scroll start it looks up
 * childScrollView by an id from XML under its first child. onNestedPreScroll then scrolls this
 * container first, consuming positive dy until that view's bottom is in sight.
 * onInterceptTouchEvent splits gestures by direction once they pass the touch slop, and
 * stopNestedScroll hands the final offset to scrollStopListener.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.zendator.galnoto.R
import app.log.AppLog
import kotlin.math.abs

class ChatPreviewInfoScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    /**
     * Set once a drag is judged sideways and cleared on each ACTION_DOWN; while set, later
     * vertical moves of the same gesture are not intercepted.
     */
    private var horizontalScrolling = false

    private var childScrollViewId: Int? = null

    var scrollStopListener: ((Int) -> Unit)? = null

    var childScrollView: View? = null
    var childScrollViewTop = 0

    init {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.ChatPreviewInfoScrollView)
            // Zero means the attribute is absent, and onStartNestedScroll then skips the lookup.
            childScrollViewId = typedArray.getResourceId(R.styleable.ChatPreviewInfoScrollView_childScrollViewId, 0)
            typedArray.recycle()
        }
    }

    // Reports the view's scroll position to scrollStopListener.
    override fun stopNestedScroll(scrollY: Int) {
        super.stopNestedScroll(scrollY)

        scrollStopListener?.invoke(this.scrollY)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        AppLog.debug("chat_preview_scroll", "onInterceptTouchEvent action:$action x:${ev.x} y:${ev.y}")
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                horizontalScrolling = false
                return super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY

                if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                    // Vertical only when dy is more than twice dx: dx=10, dy=25 counts as vertical
                    // (25 > 20), while dx=15, dy=25 is sideways (25 < 30).
                    if (abs(dy) > abs(dx) * 2) {
                        AppLog.debug("chat_preview_scroll", "onInterceptTouchEvent v move")
                        return if (horizontalScrolling) {
                            false
                        } else super.onInterceptTouchEvent(ev)
                    } else {
                        AppLog.debug("chat_preview_scroll", "onInterceptTouchEvent horizontally move")
                        horizontalScrolling = true
                        childScrollView?.canScrollHorizontally(-dx.toInt())

                        // Returning false leaves the event with the children, so a horizontal
                        // scroller inside can take it.
                        return false
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val rect = Rect()
        childScrollView?.getLocalVisibleRect(rect)

        childScrollView?.let {
            if (it.height > 0) {
                // Acts only on positive dy while the view's visible part ends above its full
                // height. Example: height 500, visible bottom 400, dy 150 gives 550, not under
                // 500, so only 100 is consumed here.
                if (dy > 0 && rect.bottom < it.height) {
                    val consumedY = if (rect.bottom + dy < it.height) {
                        dy
                    } else {
                        childScrollView!!.height - rect.bottom
                    }
                    scrollBy(dx, consumedY)
                    consumed[0] = dx
                    consumed[1] = consumedY
                }
            }
        }

        super.onNestedPreScroll(target, dx, dy, consumed, type)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        super.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // The lookup repeats on each nested scroll start, so a changed layout under the first
        // child is picked up; a failed findViewById sets childScrollView to null.
        if (childScrollViewId != null && childScrollViewId != 0) {
            if (childCount > 0) {
                val rootView = getChildAt(0)

                if (rootView is ViewGroup) {
                    val scrollViewId = childScrollViewId

                    childScrollView =
                        scrollViewId?.let { rootView.findViewById<View>(it) }
                }
            }
        }
        return super.onStartNestedScroll(child, target, axes, type)
    }
}
