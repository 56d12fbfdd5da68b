/*
 * Surrounds an animation with synthetic touch events sent to the fragment's nested scroll
 * dispatcher. At start it sends a DOWN at y = start; at end it sends UP, DOWN, UP at y = start
 * plus the shared scrollY value as read at that moment. If this was the first attempt (time 0) and
 * the app bar offset is still nonzero, it calls nestedScrollUserPostsToBottom again with a 50 ms
 * argument and time 1.
 */
package com.zendator.galnoto.post.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

import kotlin.jvm.internal.Ref

/**
 * 嵌套滚动到底部监听器
 */
class NestedScrollUserPostsToBottomListener(
    private val downTime: Long,
    private val start: Float,
    private val fragment: PostListFragment,
    private val scrollY: Ref.IntRef,
    private val time: Int,
    private val view: View,
    private val softHeight: Int,

) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        // Reuses the caller's downTime so all events of the gesture share one down time; each
        // event is recycled right after dispatch, so the dispatcher must not keep it.
        val obtain = MotionEvent.obtain(
            downTime,
            SystemClock.uptimeMillis(),
            MotionEvent.ACTION_DOWN,
            0f,
            start,
            0
        )

        fragment.tabPostListListener?.dispatchNestScrollEvent(obtain)
        obtain.recycle()
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The y value is start plus scrollY read now, e.g. start 800 and scrollY 300 gives 1100.
        MotionEvent.obtain(
            downTime,
            SystemClock.uptimeMillis(),
            MotionEvent.ACTION_UP,
            0f,
            start + scrollY.element,
            0
        )
            .apply {
                fragment.tabPostListListener?.dispatchNestScrollEvent(this)
                recycle()
            }

        // A second DOWN and UP at the same position follow the first UP, each stamped with the
        // current uptime.
        MotionEvent.obtain(
            downTime,
            SystemClock.uptimeMillis(),
            MotionEvent.ACTION_DOWN,
            0f,
            start + scrollY.element,
            0
        )
            .apply {
                fragment.tabPostListListener?.dispatchNestScrollEvent(this)
                recycle()
            }

        MotionEvent.obtain(
            downTime,
            SystemClock.uptimeMillis(),
            MotionEvent.ACTION_UP,
            0f,
            start + scrollY.element,
            0
        )
            .apply {
                fragment.tabPostListListener?.dispatchNestScrollEvent(this)
                recycle()
            }
        // This branch only runs when time is 0 and the follow-up call is given 1; a null listener
        // counts as offset 0, which skips the retry.
        if (time == 0 && (fragment.tabPostListListener?.appBarOffset ?: 0) != 0) {
            fragment.nestedScrollUserPostsToBottom(view, softHeight, 50L, time + 1)
        }
    }
}
