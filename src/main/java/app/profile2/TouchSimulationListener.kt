/*
 * Sends synthetic touch events to the fragment's touch listener around an animation to mimic a
 * drag. On start it sends a down at the horizontal centre of contentView at startY. On end it
 * sends the matching up at startY plus offset, then a second down and up pair at x 0 at that same
 * height.
 */
package app.profile2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

class TouchSimulationListener(
    private val downTime: Long,
    private val fragment: OtherProfileFragment,
    private val startY: Float,
    private val offset: Ref.IntRef,
    private val repeat: Int,
    private val target: View,
    private val x: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        // Every event uses downTime as its gesture start and the current uptime as its event time.
        // Each event comes from MotionEvent's pool and is recycled right after dispatch.
        val downEvent = MotionEvent.obtain(
            downTime,
            SystemClock.uptimeMillis(),
            MotionEvent.ACTION_DOWN,
            fragment.contentView!!.width / 2f,
            startY,
            0,
        )
        fragment.touchListener?.onTouch(downEvent)
        downEvent.recycle()
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)

        // offset is a Ref read here at animation end, so a value written while the animation runs
        // is used.
        val upEvent = MotionEvent.obtain(
            downTime,
            SystemClock.uptimeMillis(),
            MotionEvent.ACTION_UP,
            fragment.contentView!!.width / 2f,
            startY + offset.element,
            0,
        )
        fragment.touchListener?.onTouch(upEvent)
        upEvent.recycle()

        val downEvent2 = MotionEvent.obtain(
            downTime,
            SystemClock.uptimeMillis(),
            MotionEvent.ACTION_DOWN,
            0f,
            startY + offset.element,
            0,
        )
        fragment.touchListener?.onTouch(downEvent2)
        downEvent2.recycle()

        val upEvent2 = MotionEvent.obtain(
            downTime,
            SystemClock.uptimeMillis(),
            MotionEvent.ACTION_UP,
            0f,
            startY + offset.element,
            0,
        )
        fragment.touchListener?.onTouch(upEvent2)
        upEvent2.recycle()

        // 首次结束后再执行一次
        if (repeat == 0) {
            fragment.scrollToVisible(target, x, 50, repeat + 1)
        }
    }
}
