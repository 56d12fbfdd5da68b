/*
 * Watches child touches for a rightward swipe that starts near the left screen edge, or for a
 * mainly vertical drag, and hands that gesture to a listener as start, move and end with velocity.
 * onInterceptTouchEvent records the raw DOWN point, and on the first MOVE that qualifies it sets
 * gestureState, calls the start callback and takes the event stream. onTouchEvent then forwards
 * moves and, on UP or CANCEL, reports the end with velocity from the shared VelocityTracker and
 * resets the state. Detection runs only when slideUse is true and at least one listener is set,
 * and raw screen coordinates are used throughout.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.DensityUtils
import kotlin.math.abs

class SlideRightDownConstraintLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {

constructor(context: Context) : this(context, null)
constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

interface OnSlideDownListener {

    fun onSlideDownStart(rawY: Float)

    fun onSlideDownEnd(rawY: Float, velocity: Float)

    fun onSlideDownMove(rawY: Float)

    fun canSlideDown(): Boolean

    fun canSlideUp(): Boolean

}

interface OnSlideRightListener {

    fun onSlideRightStart(rawX: Float)

    fun onSlideRightEnd(rawX: Float, velocity: Float)

    fun onSlideRightMove(rawX: Float)

}

var onSlideDownListener: OnSlideDownListener? = null

var onSlideRightListener: OnSlideRightListener? = null

var slideUse = false


private var touchStart: PointF? = null

/**
 * The edge zone is 50 dp; the layout editor gets a plain 50 instead of a converted value.
 */
var slideRightXThreshold: Int = if (!isInEditMode) {
    DensityUtils.toPixelInt(50)
} else {
    50
}

// 0 未处理， 1 向右， 2 向下
private var gestureState = 0

// 是不是在向右或者向下滑动
override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    if (!slideUse) {
        return super.onInterceptTouchEvent(ev)
    }

    if (onSlideRightListener == null && onSlideDownListener == null) {
        // 没有附加监听
        return super.onInterceptTouchEvent(ev)
    }


    when (ev.action) {
        MotionEvent.ACTION_DOWN -> {
            touchStart = PointF(ev.rawX, ev.rawY)
        }

        MotionEvent.ACTION_MOVE -> {

            if (gestureState == 0) {

                touchStart?.let { pointF ->
                    val absY = abs(ev.rawY - pointF.y)
                    val absX = abs(ev.rawX - pointF.x)

                    // A right swipe needs at least 20 px of rightward travel, a start x inside
                    // slideRightXThreshold of the screen's left edge, and more horizontal than
                    // vertical movement. Example: down at x 30 with a 150 px threshold, then a
                    // move to x 55 with 5 px of vertical drift, starts it.
                    if (ev.rawX - pointF.x >= 20 && pointF.x < slideRightXThreshold && onSlideRightListener != null && absY < absX) {
                        // 满足向右滑动条件, 拦截事件, 并向下传递
                        gestureState = 1
                        lastRawX = ev.rawX
                        onSlideRightListener!!.onSlideRightStart(lastRawX)


                        // The first movement is added here because all later moves reach the
                        // tracker through onTouchEvent.
                        velocityTracker.addMovement(ev)

                        // Returning true takes the stream from the children; they receive CANCEL,
                        // and later events go to onTouchEvent.
                        return true
                    } else if (absY > 20 && ((onSlideDownListener?.canSlideDown() == true && ev.rawY > pointF.y) || (onSlideDownListener?.canSlideUp() == true && ev.rawY < pointF.y))) {
                        // 向下滑动
                        if (absX < absY) {
                            // A vertical slide needs more than 20 px of travel in a direction the
                            // listener allows (canSlideDown for finger down, canSlideUp for finger
                            // up) and more vertical than horizontal movement. The right swipe is
                            // tested first, so it wins when both qualify.
                            gestureState = 2

                            lastRawY = ev.rawY
                            onSlideDownListener!!.onSlideDownStart(lastRawY)

                            velocityTracker.addMovement(ev)

                            return true
                        }
                    }

                }

            }
        }
    }
    return super.onInterceptTouchEvent(ev)
}

/**
 * During a right slide this holds the leftmost x seen since the last start; it is -1 when no
 * gesture is active.
 */
private var lastRawX = -1f

private var lastRawY = -1f

/**
 * One tracker serves the whole view lifetime and is cleared after each gesture; both touch methods
 * use this instance, so recycle only when the view will take no more touches.
 */
private val velocityTracker = VelocityTracker.obtain()

fun recycleVelocityTracker() {
    velocityTracker.recycle()
}

override fun onTouchEvent(event: MotionEvent?): Boolean {

    // With no gesture claimed, the events are declined.
    if (gestureState == 0) {
        return false
    }

    when (event?.action) {
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            touchStart = null

            // Units of 100 give pixels per 100 ms: 600 px in 200 ms reports 300.
            velocityTracker.computeCurrentVelocity(100)

            if (gestureState == 1) {

                 onSlideRightListener?.onSlideRightEnd(event.rawX, velocityTracker.xVelocity)

            } else if (gestureState == 2) {

                onSlideDownListener?.onSlideDownEnd(event.rawY, velocityTracker.yVelocity)

            }

            velocityTracker.clear()


            // Resetting to 0 lets onInterceptTouchEvent classify the next gesture afresh.
            gestureState = 0
            lastRawX = -1f
        }

        MotionEvent.ACTION_MOVE -> {
            velocityTracker.addMovement(event)

            if (gestureState == 1) {
                // When the finger moves back left, the old anchor is reported as a final move and
                // the slide restarts from the new x, so listeners measure from the leftmost point;
                // rightward moves pass straight through.
                if (event.rawX < lastRawX) {
                    onSlideRightListener?.onSlideRightMove(lastRawX)

                    lastRawX = event.rawX

                    onSlideRightListener?.onSlideRightStart(lastRawX)
                }
                else {
                    onSlideRightListener?.onSlideRightMove(event.rawX)
                }

            } else if (gestureState == 2) {
                onSlideDownListener?.onSlideDownMove(event.rawY)
            }

        }
    }

    return super.onTouchEvent(event)
}

companion object {
    const val DEFAULT_SLIDE_DISTANCE = 8
}

}
