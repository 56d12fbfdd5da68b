/*
 * Draws each character of its text inside its own rounded square, placed side by side in one row
 * with fixed spacing between them. Each character is centered horizontally and vertically in its
 * block. The view measures itself to fit exactly that row. setText replaces the characters and
 * triggers both a re-measure and a redraw. Sizes and colors default to fixed values and can be
 * overridden by XML attributes.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.util.ScreenMetrics
import com.zendator.galnoto.R

/**
    组成
    每个字分割方块

    设置文字大小
    调整自身大小为可以容纳内部内容


    文字水平居中
    文字垂直居中
 */
class BlocksTextView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0): View(context, attrs, defStyle) {
    /**
     * Null or empty text gives a 0×0 size and draws nothing.
     */
    private var chars: CharArray? = null

    private var cornerRadius = 0F
    private var blockSpacing = 0F
    private var blockSize = 0F

    private var blockColor = 0
    private var textColor = 0
    private var textSize = 0F

    private val blockPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val blockRect = RectF()

    fun setText(text: String?) {
        chars = text?.toCharArray()

        // A re-measure is needed because the width depends on the character count.
        requestLayout()
        invalidate()
    }

    init {
        cornerRadius = ScreenMetrics.dpToPxFloat(context, 3F)
        blockSpacing = ScreenMetrics.dpToPxFloat(context, 2F)
        blockSize = ScreenMetrics.dpToPxFloat(context, 18F)

        blockColor = Color.WHITE
        textColor = Color.parseColor("#FFA541")
        textSize = ScreenMetrics.spToPxFloat(context!!, 14F)

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.BlocksTextView)

            // Attributes are read by numeric index, so these positions must match the attribute
            // order of R.styleable.BlocksTextView.
            blockSize = a.getDimension(3, blockSize)
            blockSpacing = a.getDimension(1, blockSpacing)
            cornerRadius = a.getDimension(2, cornerRadius)

            blockColor = a.getColor(0, blockColor)
            textColor = a.getColor(4, textColor)
            textSize = a.getDimension(5, textSize)

            a.recycle()
        }

        textPaint.textSize = textSize
        textPaint.color = textColor

        blockPaint.color = blockColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (chars == null || chars!!.isEmpty()) return

        var offset: Float
        for ((index, char) in chars!!.withIndex()) {
            // Example: with blockSize 18 and spacing 2, the character at index 2 starts at x = 40.
            offset = index * (blockSize + blockSpacing)

            blockRect.set(offset, 0F, offset + blockSize, blockSize)
            canvas?.drawRoundRect(blockRect, cornerRadius, cornerRadius, blockPaint)

            val text = char.toString()
            // Centers the glyph's ascent-to-descent height in the block; ascent is negative.
            // Example: with block 18, ascent -13 and descent 4, the baseline is (18 - 17) / 2 + 13
            // = 13.5.
            val baseline = ((blockSize - (textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent)) / 2) - textPaint.getFontMetrics().ascent
            canvas?.drawText(text, offset + (blockSize - textPaint.measureText(text)) / 2, baseline, textPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (chars == null || chars!!.isEmpty()) {
            setMeasuredDimension(0, 0)
        } else {
            // Width is n blocks plus n - 1 gaps, so 3 characters at 18 and 2 give 58. The parent's
            // measure specs are ignored.
            setMeasuredDimension((chars!!.size * blockSize + (chars!!.size - 1) * blockSpacing).toInt(), blockSize.toInt())
        }
    }
}
