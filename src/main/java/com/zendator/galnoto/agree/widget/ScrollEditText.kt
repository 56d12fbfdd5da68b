/*
 * Once the field has more than three lines, asks its ancestors to stop intercepting its touch
 * events, so it can scroll its own text inside a scrolling parent.
 */
package com.zendator.galnoto.agree.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

class ScrollEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (lineCount > 3) parent.requestDisallowInterceptTouchEvent(true)

        return super.onTouchEvent(event)
    }
}
