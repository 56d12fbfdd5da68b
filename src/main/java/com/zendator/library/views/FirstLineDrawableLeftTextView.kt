/*
 * Empty-hiding text view that, after each layout, changes its left compound drawable's bottom
 * bound so the drawable centres on the first text line rather than the full view height. setText
 * first restores the natural bottom bound, and the following layout applies the shift again from
 * the new line metrics.
 */
package com.zendator.library.views

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import kotlin.math.roundToInt

class FirstLineDrawableLeftTextView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : EmptyGoneTextView(context, attrs, defStyleAttr) {
    private fun alignLeftDrawable() {
        var drawable = compoundDrawables[0]
        if (null != drawable) {
            // A bitmap is wrapped once in a LayerDrawable that keeps its width, so the bounds
            // below are set on the wrapper; later layouts find the wrapper and do not wrap again.
            if (drawable is BitmapDrawable) {
                val originWidth = drawable.intrinsicWidth
                drawable = LayerDrawable(arrayOf(drawable))
                drawable!!.bounds.right = originWidth
            }
            val pint = paint
            val fontMetrics = pint.fontMetrics
            // Example: height 100, no padding, drawable 20 tall, ascent -16, descent 4, baseline
            // 16: half line height 10 plus offset 0, so bottom = 120 - 20 = 100.
            val bounds = drawable!!.bounds
            // moves the drawable up to the middle of the first text line
            bounds.bottom = (
                height - compoundPaddingTop - compoundPaddingBottom + drawable!!.intrinsicHeight -
                    2 * ((fontMetrics.descent - fontMetrics.ascent) / 2 + (baseline - compoundPaddingTop + fontMetrics.ascent))
                ).roundToInt()
            setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])
        }
    }

    private fun resetLeftDrawable() {
        val drawable = compoundDrawables[0]
        if (null != drawable) {
            drawable.bounds.bottom = drawable.intrinsicHeight
            setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        this.alignLeftDrawable()
    }

    override fun setText(text: CharSequence?, type: BufferType ?) {
        super.setText(text, type)
        this.resetLeftDrawable()
    }
}
