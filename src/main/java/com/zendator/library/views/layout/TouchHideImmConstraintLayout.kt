/*
 * Calls an optional observer on each ACTION_DOWN that reaches this layout's own onTouchEvent, then
 * leaves the event to ConstraintLayout's normal handling. The setter stores the observer and the
 * getter returns it.
 */
package com.zendator.library.views.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class TouchHideImmConstraintLayout @JvmOverloads constructor(
        context: Context,
        attrSet: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrSet, defStyle) {

    private var touchHideObserver: OnTouchHideImmObserver? = null

    fun getOnTouchHideImmObserver(): OnTouchHideImmObserver? = touchHideObserver

    fun setOnTouchHideImmObserver(observer: OnTouchHideImmObserver?) {
        touchHideObserver = observer
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event never equals ACTION_DOWN, so it skips the callback, and the callback never
        // changes the value returned to the caller.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            touchHideObserver?.onTouchHide()
        }

        return super.onTouchEvent(event)
    }

    interface OnTouchHideImmObserver {
        fun onTouchHide()
    }
}
