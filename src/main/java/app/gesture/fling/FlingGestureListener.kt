/*
 * Reports each fling's horizontal and vertical velocity, in that order, to the supplied callback.
 */
package app.gesture.fling

import android.view.GestureDetector
import android.view.MotionEvent

class FlingGestureListener(
    private val flingCallback: (Float, Float) -> Unit
) : GestureDetector.SimpleOnGestureListener() {

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        this.flingCallback.invoke(velocityX, velocityY)
        // Returning true marks the fling as handled by this listener.
        return true
    }
}
