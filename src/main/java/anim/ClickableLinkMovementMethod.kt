/*
 * Handles taps on clickable spans in a TextView. On press it selects the span under the finger and
 * records the time. On release it fires that span's click only if fewer than 500 ms have passed.
 * Touches that miss every span clear the selection, and other actions go to the default link
 * handling. One shared instance is exposed through the companion.
 */
package anim

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import kotlin.LazyThreadSafetyMode

/**
 * 按下时选中 ClickableSpan，500ms 内抬起则触发点击
 */
class ClickableLinkMovementMethod : LinkMovementMethod() {

    /**
     * Set on each ACTION_DOWN over a span and read on the next ACTION_UP; shared by every TextView
     * that uses the singleton.
     */
    private var lastClickTime: Long = 0


    companion object {
        @JvmStatic
        fun getInstance(): ClickableLinkMovementMethod = instance


        /**
         * Created once on first access; getInstance and this property return the same object.
         */
        @get:JvmName("lazyInstance")
        val instance: ClickableLinkMovementMethod by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ClickableLinkMovementMethod() }


    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action: Int = event.action;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x
            var y = event.y.toInt()
            // Converts the touch from view coordinates to layout coordinates by removing padding
            // and adding the scroll offset, so the layout lookups below match text positions.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY
            val layout: Layout = widget.layout
            val line: Int = layout.getLineForVertical(y)
            val off: Int = layout.getOffsetForHorizontal(line, x)
            // Only spans covering the exact character offset count; when several overlap, the
            // first one returned is used for both selection and click.
            val links: Array<ClickableSpan> = buffer.getSpans(off, off, ClickableSpan::class.java)

            if (links.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // A press held 500 ms or longer does not click, but the event is still
                    // consumed because a span was hit.
                    if (currentTimeMillis - lastClickTime < 500) {
                        links[0].onClick(widget)
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(links[0]),
                        buffer.getSpanEnd(links[0])
                    )
                    lastClickTime = System.currentTimeMillis()
                }
                return true
            } else {
                Selection.removeSelection(buffer)
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
