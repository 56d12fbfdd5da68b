/*
 * Holds a MotionEvent with its down time, event time and action code.
 */
package app.touch

import android.view.MotionEvent

class TouchEvent(
    private val downTime: Long,
    private val eventTime: Long,
    private val action: Int,
    private val motionEvent: MotionEvent
) : TouchEventSource
