/*
 * Forwards each fling's horizontal and vertical velocities, as reported by GestureDetector, to the
 * callback passed to the constructor.
 */
package com.zendator.library.views.listener

import android.view.GestureDetector
import android.view.MotionEvent

class FlingGestureListener constructor(
    private val flingCallback: (vX: Float, vY: Float) -> Unit
) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        flingCallback.invoke(velocityX, velocityY)
        // Returning true marks the fling as consumed, and the first event e1 is never read.
        return true
    }
}
