/*
 * Span that sets the paint's typeface to the default bold or default regular face, for both
 * drawing and measuring text.
 */
package com.zendator.galnoto.tools

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class BoldSpan(private val bold: Boolean) : MetricAffectingSpan() {
    override fun updateDrawState(drawState: TextPaint) {
        applyTypeface(drawState)
    }

    /**
     * Measuring uses the same face, so layout widths match the drawn glyphs.
     */
    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint)
    }

    private fun applyTypeface(p: Paint) {
        if (bold) {
            p.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            p.setTypeface(Typeface.DEFAULT)
        }
    }
}
