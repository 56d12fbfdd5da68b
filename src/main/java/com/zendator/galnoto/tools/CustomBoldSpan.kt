/*
 * Span that forces the default or the default bold typeface onto the text it covers.
 */
package com.zendator.galnoto.tools

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomBoldSpan(private val isBold: Boolean = false) : MetricAffectingSpan() {

    /**
     * Replaces any typeface already on the paint rather than adding a style to it. The same call
     * runs for drawing and for measuring, so measured widths match the drawn glyphs.
     */
    private fun apply(paint: Paint) {
        if(isBold) {
            paint.typeface = Typeface.DEFAULT_BOLD
        } else {
            paint.typeface = Typeface.DEFAULT
        }
    }

    override fun updateDrawState(drawState: TextPaint) {
        apply(drawState)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }
}
