/*
 * Fakes a drag on the fragment's nested-scroll listener around an animation. At start it sends a
 * down at the root's horizontal centre and y = start. At end it sends an up at start plus the
 * shared scrollY, then a second down/up pair at x 0 on that same y. Each MotionEvent is recycled
 * right after it is dispatched. When time is 0, the end handler calls
 * nestedScrollUserPostsToBottom again with time 1, and a listener whose time is not 0 makes no
 * further call.
 */
package com.zendator.galnoto.user.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.SystemClock
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import android.view.View

import kotlin.jvm.internal.Ref

/**
 * 下滑
 */
private class NestedScrollUserPostsToBottomAnimatorListener(val downTime: Long,
                                                            val fragment: ChatPreviewInfoFragment,
                                                            val start: Float,
                                                            val scrollY: Ref.IntRef,
                                                            val time:Int,
                                                            val view: View,val softHeight: Int) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The y is read when the animation ends, so any value written to scrollY in the meantime
        // is used: start 800 with scrollY -600 gives y 200. Needs a non-null root.
        var event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), ACTION_UP,
            fragment.root!!.width / 2.0f, start + scrollY.element,
            0)
        fragment.chatPreviewInfoNestScrollListener?.onDispatchNestScrollEvent(event)
        event.recycle()
        // This pair reuses the downTime of the first down but is placed at x 0 instead of the
        // centre.
        event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), ACTION_DOWN, 0.0f, start + scrollY.element,
            0)
        fragment.chatPreviewInfoNestScrollListener?.onDispatchNestScrollEvent(event)
        event.recycle()
        event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), ACTION_UP, 0.0f, start + scrollY.element,
            0)
        fragment.chatPreviewInfoNestScrollListener?.onDispatchNestScrollEvent(event)
        event.recycle()
        if (time == 0) {
            // The repeat passes the same view and softHeight, 50, and time 1.
            fragment.nestedScrollUserPostsToBottom(view,softHeight,50,time + 1)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), ACTION_DOWN,
            fragment.root!!.width / 2.0f, start,
            0)
        fragment.chatPreviewInfoNestScrollListener?.onDispatchNestScrollEvent(event)
        event.recycle()
    }
}
