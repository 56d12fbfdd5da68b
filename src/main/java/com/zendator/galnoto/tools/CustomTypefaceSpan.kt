/*
 * Applies a given typeface, plus synthetic bold when asked, to the text paint during both
 * measuring and drawing, so span widths match what is drawn.
 */
package com.zendator.galnoto.tools

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val typeface: Typeface, private val bold: Boolean) : MetricAffectingSpan() {

    private fun applyStyle(paint: Paint) {
        // Fake bold is only ever switched on here, never off.
        if (bold) {
            paint.isFakeBoldText = true
        }
        paint.typeface = typeface
    }

    override fun updateDrawState(drawState: TextPaint) {
        applyStyle(drawState)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyStyle(paint)
    }
}
