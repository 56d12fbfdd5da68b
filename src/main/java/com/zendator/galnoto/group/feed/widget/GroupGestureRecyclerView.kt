/*
 * Stops the parent from intercepting touches until the gesture turns out to be mainly horizontal.
 * dispatchTouchEvent runs first for every event. It records the tracked pointer and its start
 * point on down, and re-bases them when that pointer lifts. On the first move past touch slop it
 * fixes lockedDirection and releases the parent only for 2. onInterceptTouchEvent reads the same
 * fields, so it sees the lock set for the current event, and it declines to intercept inside the
 * slop or once direction 2 is locked.
 */
package com.zendator.galnoto.group.feed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class GroupGestureRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Id of the tracked pointer; -1 means none, so findPointerIndex gives a negative index and
     * move handling is skipped.
     */
    private var activePointerId: Int = -1
    /**
     * Stays 0 until the first move beyond slop, then becomes 1 or 2; it is cleared only on down,
     * up and cancel, so a lock survives pointer changes.
     */
    private var lockedDirection: Int = 0
    private var downX = 0f
    private var downY = 0f

    // 缓存一下 touchSlop
    private val touchSlop by lazy {
        context.let {
            ViewConfiguration.get(context).scaledTouchSlop
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
                downX = ev.getX(0)
                downY = ev.getY(0)
                lockedDirection = 0
                // Blocking the parent from the first event means it can take the gesture only
                // after a lock to 2 or once the gesture ends.
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                if (ev.getPointerId(ev.actionIndex) == activePointerId) {
                    // During POINTER_UP the lifting pointer is still counted, so index 0 or 1
                    // picks the other finger when one exists; re-reading its start point keeps dx
                    // and dy from jumping.
                    val newIndex = if (ev.actionIndex == 0) 1 else 0
                    if (newIndex < ev.pointerCount) {
                        activePointerId = ev.getPointerId(newIndex)
                        val idx = ev.findPointerIndex(activePointerId)
                        if (idx >= 0) {
                            downX = ev.getX(idx)
                            downY = ev.getY(idx)
                        }
                    }
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                activePointerId = -1
                lockedDirection = 0
                parent?.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_MOVE -> {
                val idx = ev.findPointerIndex(activePointerId)
                if (idx >= 0) {
                    val dx = ev.getX(idx) - downX
                    val dy = ev.getY(idx) - downY
                    if ((abs(dx) > touchSlop || abs(dy) > touchSlop) && lockedDirection == 0) {
                        // 纵向幅度的两倍不小于横向幅度时锁定为 1，否则锁定为 2（横向）并允许父布局拦截
                        val horizontal = abs(dy) * 2 >= abs(dx)
                        // Worked case: dx 30, dy 10 gives 20 < 30, so 2; dy 20 gives 40 ≥ 30, so
                        // 1.
                        lockedDirection = if (horizontal) 1 else 2
                        if (lockedDirection == 2) {
                            parent?.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_MOVE) {
            val idx = e.findPointerIndex(activePointerId)
            if (idx < 0) return super.onInterceptTouchEvent(e)

            val dx = e.getX(idx) - downX
            val dy = e.getY(idx) - downY
            if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                // 已锁定为横向滑动时不拦截
                if (lockedDirection == 2) {
                    return false
                }
            } else {
                // 未超过 touchSlop 时不拦截
                return false
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
