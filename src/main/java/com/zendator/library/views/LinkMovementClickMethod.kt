/*
 * Makes ClickableSpans in a TextView fire only on quick taps. A DOWN over a link selects it and
 * records the time, and the following UP fires onClick only if it lands on a link within 500 ms. A
 * lazily created shared instance is exposed to both Java and Kotlin callers.
 */
package com.zendator.library.views

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import android.widget.TextView
import kotlin.LazyThreadSafetyMode

class LinkMovementClickMethod : LinkMovementMethod() {
    /**
     * Set only by a DOWN over a link, so a press held for 500 ms or longer selects the link
     * without clicking it.
     */
    private var lastClickTime: Long = 0

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action

        if (action == ACTION_DOWN || action == ACTION_UP) {
            val x = event.x
            val y = (event.y).toInt()

            // Converts the touch to layout coordinates by removing padding and adding scroll, so
            // lines scrolled off the top are counted.
            var widgetX = x - widget.totalPaddingLeft
            var widgetY = y - widget.totalPaddingTop

            widgetX += widget.scrollX
            widgetY += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(widgetY)
            val off = layout.getOffsetForHorizontal(line, widgetX)

            // The zero-width range returns the spans covering the offset; when spans overlap, only
            // the first one returned is used.
            val links = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (links.isNotEmpty()) {
                if (action == ACTION_UP) {
                    if (System.currentTimeMillis() - lastClickTime < DEFAULT_REPEAT_CLICK_DELAY) {
                        links[0].onClick(widget)
                    }
                } else {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]))
                    lastClickTime = System.currentTimeMillis()
                }
                return true
            } else {
                // A touch away from any link clears the selection, then falls through to default
                // handling.
                Selection.removeSelection(buffer)
            }
        }

        // MOVE, CANCEL and touches outside links are left to LinkMovementMethod.
        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        @JvmStatic
        fun getInstance(): LinkMovementClickMethod = instance

        /**
         * The renamed Java getter avoids a clash with the getInstance() function above.
         */
        @get:JvmName("lazyInstance")
        val instance: LinkMovementClickMethod by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LinkMovementClickMethod()
        }
        private const val DEFAULT_REPEAT_CLICK_DELAY = 500L
    }
}
