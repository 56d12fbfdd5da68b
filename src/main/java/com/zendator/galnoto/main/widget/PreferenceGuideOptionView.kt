/*
 * A ViewGroup that arranges its children left to right and wraps them into rows, with a gap of
 * horizontalSpacing between items and verticalSpacing between rows. Each row is centred
 * horizontally. onMeasure sizes the view with the same wrap test that onLayout uses to place the
 * children. Both skip GONE children and read margins from MarginLayoutParams, which the
 * generateLayoutParams overrides supply. addOptions fills the view with one inflated text view per
 * string.
 */
package com.zendator.galnoto.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.NotFontScaleTextViewBinding
import app.util2.DensityUtils

class PreferenceGuideOptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Both gaps come from DensityUtils.toPixelInt(8), so they are fixed when the view is created.
     */
    private val horizontalSpacing: Int = DensityUtils.toPixelInt(8)
    private val verticalSpacing: Int = DensityUtils.toPixelInt(8)

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(params: LayoutParams): LayoutParams {
        return MarginLayoutParams(params)
    }

    /**
     * Inflated without a parent, each root has no layout params, so addView falls back to
     * generateDefaultLayoutParams. That gives a wrap-content MarginLayoutParams, which the casts
     * in onMeasure and onLayout rely on.
     */
    fun addOptions(options: List<String>) {
        for (option in options) {
            val text: NotFontScaleTextViewBinding = NotFontScaleTextViewBinding.inflate(LayoutInflater.from(context))
            text.root.setText(option)
            addView(text.root)
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Children are collected into row until the next one would not fit. Then the collected row is
     * laid out centred and a new row starts at y plus the row height plus verticalSpacing. The
     * last row is laid out after the loop.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = width
        val childCount = childCount

        var x = 0
        var y = 0
        var rowHeight = 0
        val row = mutableListOf<View>()

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue

            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            // The test counts one trailing horizontalSpacing per item, including the candidate, so
            // a row fits only if its content plus a gap after every item stays within width.
            if (x + childWidth + lp.leftMargin + lp.rightMargin + horizontalSpacing > width) {
                // x holds the row's content plus one spacing per item, so adding back one spacing
                // leaves only the gaps between items. Halving what remains gives the left offset.
                // For example, with width 300, two 100 px children, no margins and spacing 8, x is
                // 216, rowX is (300 - 216 + 8) / 2 = 46, and the children sit at 46..146 and
                // 154..254.
                var rowX = (width - x + horizontalSpacing) / 2

                for (rowChild in row) {
                    val rowLp = rowChild.layoutParams as MarginLayoutParams
                    rowChild.layout(
                        rowX + rowLp.leftMargin,
                        y + rowLp.topMargin,
                        rowX + rowLp.leftMargin + rowChild.measuredWidth,
                        y + rowLp.topMargin + rowChild.measuredHeight
                    )
                    rowX += rowChild.measuredWidth + rowLp.leftMargin + rowLp.rightMargin + horizontalSpacing
                }

                row.clear()
                y += rowHeight + verticalSpacing
                // The child that did not fit opens the new row, so x and rowHeight start from its
                // own size rather than from zero.
                x = childWidth + lp.leftMargin + lp.rightMargin + horizontalSpacing
                rowHeight = childHeight + lp.topMargin + lp.bottomMargin
            } else {
                x += childWidth + lp.leftMargin + lp.rightMargin + horizontalSpacing
                rowHeight = maxOf(rowHeight, childHeight + lp.topMargin + lp.bottomMargin)
            }

            row.add(child)
        }

        // The same centring is applied to the final, unfinished row, which the loop above never
        // flushes.
        var rowX = (width - x + horizontalSpacing) / 2

        for (rowChild in row) {
            val rowLp = rowChild.layoutParams as MarginLayoutParams
            rowChild.layout(
                rowX + rowLp.leftMargin,
                y + rowLp.topMargin,
                rowX + rowLp.leftMargin + rowChild.measuredWidth,
                y + rowLp.topMargin + rowChild.measuredHeight
            )
            rowX += rowChild.measuredWidth + rowLp.leftMargin + rowLp.rightMargin + horizontalSpacing
        }
    }

    /**
     * Each child is measured against the parent's specs. Lines are then accumulated with the same
     * wrap rule as onLayout, but tested against the spec width. The result is the widest line,
     * including its trailing spacing, by the sum of line heights plus verticalSpacing between
     * lines. An EXACTLY spec overrides either dimension.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        var width = 0
        var height = 0
        var lineWidth = 0
        var lineHeight = 0
        val childCount = childCount

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue

            measureChild(child, widthMeasureSpec, heightMeasureSpec)

            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin

            if (lineWidth + childWidth + horizontalSpacing > widthSize) {
                width = maxOf(width, lineWidth)
                height += lineHeight + verticalSpacing
                lineWidth = childWidth + horizontalSpacing
                lineHeight = childHeight
            } else {
                lineWidth += childWidth + horizontalSpacing
                lineHeight = maxOf(lineHeight, childHeight)
            }
        }

        width = maxOf(width, lineWidth)
        // Only the last line's height is added here, with no verticalSpacing after it, because
        // each wrap above already added the gap below the line it closed.
        height += lineHeight

        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) widthSize else width,
            if (heightMode == MeasureSpec.EXACTLY) heightSize else height
        )
    }
}
