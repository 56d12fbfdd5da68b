/*
 * Emoji-capable text view that cancels the system font scale once, so text sized in sp ends up at
 * the pixel size it would have in dp. The first sp setTextSize call converts the size directly;
 * otherwise init or the first onTextChanged divides the current size by scaledDensity / density.
 * Example: density 2 and scaledDensity 2.6 make 16sp 41.6px, and dividing by 1.3 gives 32px, which
 * is 16dp. After textSizeAdjusted is set, later sizes pass through with system scaling.
 */
package com.zendator.library.views

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import androidx.emoji.widget.EmojiAppCompatTextView
import com.zendator.library.R

open class NotFontScaleTextView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EmojiAppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Calls made from the superclass constructor run before these initializers, while both fields
     * still read false.
     */
    private var textSizeAdjusted = false
    private var notFontScale = true

    init {
        if (attrs != null && context != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.NotFontScaleTextView
            )
            notFontScale =
                typedArray.getBoolean(R.styleable.NotFontScaleTextView_not_font_scale, true)
            typedArray.recycle()
        }
        if (notFontScale) {
            adjustTextSize()
        }
    }

    // undoes the system font scale once, keeping the text at its density-based size
    private fun adjustTextSize() {
        if (notFontScale && !textSizeAdjusted) {
            val resources = context?.resources ?: Resources.getSystem()
            if (resources.displayMetrics.scaledDensity != resources.displayMetrics.density) {
                val diff = resources.displayMetrics.scaledDensity / resources.displayMetrics.density
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this@NotFontScaleTextView.textSize / diff
                )
            }
            // Set even when the two scales match, so the check runs only once.
            textSizeAdjusted = true
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        adjustTextSize()
    }

    override fun setTextSize(unit: Int, size: Float) {
        // Only sp sizes are converted; other units pass through and leave the flag clear.
        if (notFontScale && !textSizeAdjusted && unit == TypedValue.COMPLEX_UNIT_SP) {
            val resources = context?.resources ?: Resources.getSystem()
            if (resources.displayMetrics.scaledDensity == resources.displayMetrics.density) {
                super.setTextSize(unit, size)
            } else {
                val diff = resources.displayMetrics.scaledDensity / resources.displayMetrics.density
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size / diff)
            }
            textSizeAdjusted = true
        } else {
            super.setTextSize(unit, size)
        }
    }
}
