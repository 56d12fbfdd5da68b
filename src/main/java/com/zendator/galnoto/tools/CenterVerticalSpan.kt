/*
 * Span that raises text so that it sits vertically centred on the line.
 */
package com.zendator.galnoto.tools

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CenterVerticalSpan : MetricAffectingSpan(){
    /**
     * Ascent is negative, so with ascent -28 and descent 7 this gives -10.5, which truncates to
     * -10 and lifts the text 10 px.
     */
    private fun getBaselineShift(tp: TextPaint): Int {
        return ((tp.ascent()+tp.descent())/2F).toInt()
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.baselineShift += getBaselineShift(textPaint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift += getBaselineShift(textPaint)
    }
}
