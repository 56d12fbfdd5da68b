/*
 * Extends ConstraintLayout with a slideUse flag, a slide-right listener property and touch
 * logging. The listener property's getter returns null and its setter keeps nothing. Interception
 * defers to ConstraintLayout whatever slideUse is. onTouchEvent declines events while touchActive
 * is false, its initial value; otherwise it logs down, move and up, resets its touch state on up,
 * and defers to ConstraintLayout.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.log.AppLog

class SlideRightConstraintLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {

constructor(context: Context) : this(context, null)
constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

interface OnSlideRightListener {

}

var slideUse = false

/**
 * Reads always return null, and assigned values are dropped.
 */
var onSlideRightListener: OnSlideRightListener?

get() {
    return null
}

set(value) {

}

/**
 * Both branches return the ConstraintLayout result, so slideUse does not change interception.
 */
override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    if (!slideUse) {
        return super.onInterceptTouchEvent(ev)
    }
    return super.onInterceptTouchEvent(ev)
}

companion object {
    const val slideDistance = 8
}

private var touchStart: PointF? = null
private var touchActive = false

override fun onTouchEvent(event: MotionEvent?): Boolean {
    // Returning false declines the gesture, so Android sends the rest of the sequence elsewhere.
    if (!touchActive) {
        return false
    }

    when (event?.action) {
        MotionEvent.ACTION_DOWN -> {
            AppLog.debug("post_detail_slide", "touch down ${event.x}-${event.y} activated $touchActive")
        }
        MotionEvent.ACTION_MOVE -> {
            AppLog.debug("post_detail_slide", "touch move ${event.x}-${event.y} activated $touchActive")
            onSlideRightListener!!
            val current = PointF(event.x, event.y)

        }
        MotionEvent.ACTION_UP -> {
            AppLog.debug("post_detail_slide", "touch up ${event.x}-${event.y} activated $touchActive")
            // Clears touch state at the end of a gesture so the next one starts from scratch.
            touchActive = false
            touchStart = null
            onSlideRightListener!!
            val current = PointF(event.x, event.y)
        }
    }

    return super.onTouchEvent(event)
}

}
