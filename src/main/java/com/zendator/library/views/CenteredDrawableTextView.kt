/*
 * Text view that recentres its content on every draw. It takes the widest text line, adds the left
 * compound drawable and its padding, and sets equal left and right padding so text and drawable
 * sit centred as one block.
 */
package com.zendator.library.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet

class CenteredDrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NotFontScaleTextView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        var textWidth = 0f
        if (null != this.layout) {
            val lineCount = this.layout.lineCount
            for (i in 0 until lineCount) {
                textWidth = Math.max(textWidth, this.layout.getLineRight(i))
            }
        }
        val drawables = this.compoundDrawables
        val drawableLeftWidth =
            if (null != drawables[0]) (drawables[0] as Drawable).intrinsicWidth else 0

        var compoundPadding = 0
        // Drawable padding counts only when there is both text and a left drawable.
        if (textWidth > 0 && null != drawables[0]) {
            compoundPadding = this.compoundDrawablePadding
        }

        textWidth += drawableLeftWidth.toFloat() + compoundPadding
        // Example: width 300, text 120, drawable 24 and padding 6 make 150, so each side gets 75
        // px; top and bottom padding become 0.
        var padding = ((this.width - textWidth) / 2).toInt()

        // Padding is set only when it changes, since setPadding asks for a new layout and redraw.
        if (padding != this.paddingLeft) {
            this.setPadding(padding, 0, padding, 0)
        }

        super.onDraw(canvas)
    }
}
