/*
 * Lays out text labels as wrapping rows of pill-shaped TextViews, a simple flow layout. setItems
 * rebuilds the children from strings, which come either from a caller or from the sLabel XML
 * attribute. onMeasure and onLayout walk the children with the same left-to-right wrap rule and a
 * 5dp gap between labels and between rows. With no children the view measures to its padding
 * alone.
 */
package com.zendator.galnoto.search.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import kotlin.math.max

class SearchResultLabelView:ViewGroup {
    constructor(context: Context):this(context,null,0)
    constructor(context: Context,attrs:AttributeSet?):this(context,attrs,0)
    /**
     * Reads the sLabel text array into items. Labels from XML become children here only in the
     * layout editor preview.
     */
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr:Int):super(context,attrs,defStyleAttr) {
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.SearchResultLabelView)
            items = typeArray.getTextArray(R.styleable.SearchResultLabelView_sLabel)?.map { it.toString() }
            typeArray.recycle()
        }
        if (isInEditMode) {
            applyItems()
        }
    }

    /**
     * Although this is declared below the constructor, its initializer runs before a secondary
     * constructor's body, so the null default does not overwrite the parsed array.
     */
    private var items:List<String>? = null

    private fun createLabel(data:String):TextView {
        val view = TextView(context)
        view.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        view.text = data
        view.setTextColor(ContextCompat.getColor(context,R.color.black_100_E6))
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,11f)
        view.setPadding(dpToPx(15),dpToPx(5),dpToPx(15),dpToPx(5))
        view.setBackgroundResource(R.drawable.shape_stroke_333333_corners_17)
        return view
    }

    /**
     * Truncates toward zero; for example, 5dp at density 2.75 gives 13px.
     */
    private fun dpToPx(dp:Int):Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    private fun applyItems() {
        items?.let { setItems(it) }
    }

    /**
     * Places children row by row inside the padding. A child that would cross the right padding
     * edge starts a new row 5dp below the tallest child of the previous row. A child wider than a
     * whole row is still placed at the row start.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val viewWidth = r - l
        var left = paddingLeft
        var top = paddingTop
        var maxLineHeight = 0
        val count = childCount
        for (i in 0 until count) {
            // The cast relies on every child being a TextView, which holds while children come
            // only from setItems.
            val child = getChildAt(i) as TextView
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            if (left + childWidth > viewWidth - paddingRight) {
                left = paddingLeft
                top += maxLineHeight + dpToPx(5)
                maxLineHeight = childHeight
            }
            child.layout(left, top, left + childWidth, top + childHeight)
            left += childWidth + dpToPx(5)
            maxLineHeight = max(maxLineHeight, childHeight)
        }
    }

    /**
     * Applies onLayout's wrap rule to sum the row heights and find the widest row. For example,
     * with a 100px content width, a 5px gap and children 60, 30 and 50: 60 fits, 60+5+30=95 fits,
     * and 50 wraps to a second row. That gives a widest row of 95.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        //实际内容宽度
        val contentWidth = widthSize - paddingLeft - paddingRight
        //实际内容高度
        var contentHeight = paddingTop
        val childCount = childCount
        var maxLineHeight = 0
        //当前内容宽度
        var currentWidth = 0
        var maxRowWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i) as TextView
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            if (currentWidth + childWidth > contentWidth) {
                currentWidth = childWidth + dpToPx(5)
                contentHeight += maxLineHeight + dpToPx(5)
                maxLineHeight = childHeight
            }
            else {
                currentWidth += childWidth + dpToPx(5)
                maxLineHeight = max(maxLineHeight, childHeight)
            }
            // Removes the trailing gap so the row width counts only labels and the gaps between
            // them.
            maxRowWidth = max(maxRowWidth, currentWidth - dpToPx(5))
            // Each wrap adds only the previous row's height, so the last row is added once after
            // the final child.
            if (i == childCount-1) {
                contentHeight += maxLineHeight
            }
        }
        // Under AT_MOST or UNSPECIFIED the view shrinks to its widest row, which can be narrower
        // than the width offered.
        val measuredWidth = if (widthMode == MeasureSpec.EXACTLY) widthSize else maxRowWidth + paddingLeft + paddingRight
        val measuredHeight = if (heightMode == MeasureSpec.EXACTLY) heightSize else contentHeight + paddingBottom
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * Replaces all labels instead of appending. Each addView makes the parent request a new
     * layout.
     */
    fun setItems(items:List<String>) {
        removeAllViews()
        items.forEach {
            addView(createLabel(it))
        }
    }
}
