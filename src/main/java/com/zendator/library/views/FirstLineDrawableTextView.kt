/*
 * Emoji text view that, after each layout, stretches the bottom bound of its left and right
 * compound drawables. Each one then centres on the first text line rather than the full view
 * height, and top and bottom drawables pass through unchanged. A BitmapDrawable on either side is
 * first wrapped in a LayerDrawable that keeps its width. setText resets each side's bottom bound
 * to its intrinsic height, and the next layout recomputes it from the new font metrics.
 */
package com.zendator.library.views

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.emoji.widget.EmojiAppCompatTextView
import kotlin.math.roundToInt

class FirstLineDrawableTextView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : EmojiAppCompatTextView(context, attrs, defStyleAttr) {
    private fun alignDrawables() {
        var drawableLeft = compoundDrawables[0]
        var drawableRight = compoundDrawables[2]
        // With no left or right drawable nothing is touched, so plain text skips
        // setCompoundDrawables.
        if (null != drawableLeft || null != drawableRight) {
            if (drawableLeft is BitmapDrawable) {
                val originWidth = drawableLeft.intrinsicWidth
                drawableLeft = LayerDrawable(arrayOf(drawableLeft))
                drawableLeft!!.bounds.right = originWidth
            }

            if (drawableRight is BitmapDrawable) {
                val originWidth = drawableRight.intrinsicWidth
                drawableRight = LayerDrawable(arrayOf(drawableRight))
                drawableRight!!.bounds.right = originWidth
            }

            val pint = paint
            val fontMetrics = pint.fontMetrics
            // moves the drawables up to the middle of the first text line
            if (null != drawableLeft) {
                val boundsLeft = drawableLeft.bounds
                // Example: height 60, no padding, drawable 16 tall, ascent -20, descent 5,
                // baseline 20: half line height 12.5 plus offset 0, so bottom = 76 - 25 = 51.
                boundsLeft.bottom = (
                    height - compoundPaddingTop - compoundPaddingBottom + drawableLeft.intrinsicHeight -
                        2 * ((fontMetrics.descent - fontMetrics.ascent) / 2 + (baseline - compoundPaddingTop + fontMetrics.ascent))
                    ).roundToInt()
            }
            if (null != drawableRight) {
                val boundsRight = drawableRight.bounds
                boundsRight.bottom = (
                    height - compoundPaddingTop - compoundPaddingBottom + drawableRight.intrinsicHeight -
                        2 * ((fontMetrics.descent - fontMetrics.ascent) / 2 + (baseline - compoundPaddingTop + fontMetrics.ascent))
                    ).roundToInt()
            }

            // Passing the drawables back makes the view re-read their bounds. The wrappers replace
            // the bitmaps, so later layouts see a LayerDrawable and do not wrap twice.
            setCompoundDrawables(drawableLeft, compoundDrawables[1], drawableRight, compoundDrawables[3])
        }
    }

    private fun resetDrawables() {
        val drawableLeft = compoundDrawables[0]
        val drawableRight = compoundDrawables[2]
        if (null != drawableLeft || null != drawableRight) {
            // Only the bottom bound is reset; the left, top and right bounds set earlier, such as
            // a wrapper's right bound, stay.
            if (null != drawableLeft) drawableLeft.bounds.bottom = drawableLeft.intrinsicHeight
            if (null != drawableRight) drawableRight.bounds.bottom = drawableRight.intrinsicHeight
            setCompoundDrawables(drawableLeft, compoundDrawables[1], drawableRight, compoundDrawables[3])
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        this.alignDrawables()
    }

    override fun setText(text: CharSequence?, type: BufferType ?) {
        super.setText(text, type)
        this.resetDrawables()
    }
}
