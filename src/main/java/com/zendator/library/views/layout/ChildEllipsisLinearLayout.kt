package com.zendator.library.views.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zendator.library.R

/**
 * A specialization of a [LinearLayout] which arranges its child views in a horizontal
 * fashion. If the total width of the views exceed the maximum width of the layout, the
 * user can specify a specific child (referred to as the "ellipsis child") to be responsible
 * for absorbing all the extra width. This view currently works only if the width of the
 * ellipsis child is NOT of MATCH_PARENT and is set to a specific size or "wrap_content".
 *
 * Usage:
 * Specify the id of the view you want to be the "ellipsis" child by using
 * "ellipsis_text_view" attribute. Make sure the id you specify is a [TextView],
 * as this is what this layout currently support.
 */
class ChildEllipsisLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read from the ellipsis_text_view attribute; 0 means the attribute was absent, and then no
     * ellipsis child is looked up.
     */
    private var ellipsisViewId: Int? = null
    private var ellipsisView: TextView? = null
    private var ellipsisWidthSpec: Int? = null
    private var ellipsisHeightSpec: Int? = null

    /**
     * Sum of the siblings' measured widths plus their horizontal margins. It is built up during
     * super.onMeasure and reset before each pass.
     */
    private var siblingsWidth = 0
    private val countedSiblings = mutableSetOf<View>()

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ChildEllipsisLinearLayout)
            ellipsisViewId = a.getResourceId(R.styleable.ChildEllipsisLinearLayout_ellipsis_text_view, 0)
            a.recycle()
        }
    }

    override fun measureChildWithMargins(child: View?, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int) {
        // Siblings of the ellipsis view are measured as though no width had been used yet,
        // so they keep their intrinsic widths (unless they are MATCH_PARENT).
        val ellipsisView = this.ellipsisView
        if (orientation == HORIZONTAL && ellipsisView != null && ellipsisView != child) {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, 0, parentHeightMeasureSpec, heightUsed)
        } else {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
        }

        if (child != null && orientation == HORIZONTAL && this.ellipsisView != null) {
            if (this.ellipsisView != child) {
                val llLayoutParams = child.layoutParams as LayoutParams
                val horizontalMargins = llLayoutParams.leftMargin + llLayoutParams.rightMargin
                if (countedSiblings.add(child)) siblingsWidth += child.measuredWidth + horizontalMargins
            } else {
                // Save the values we will need in onMeasure to properly measure the ellipsis
                // view.
                ellipsisWidthSpec = parentWidthMeasureSpec
                ellipsisHeightSpec = parentHeightMeasureSpec
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (orientation == HORIZONTAL && ellipsisViewId != null && ellipsisViewId != 0 && childCount > 0) {
            for (i in 0 until childCount) {
                // If several children share the id, the last TextView among them becomes the
                // ellipsis child.
                if (ellipsisViewId == getChildAt(i).id && getChildAt(i) is TextView) {
                    ellipsisView = getChildAt(i) as TextView
                }
            }
        }

        // Without this reset, widths from earlier measure passes would add up and shrink the
        // ellipsis child on every pass.
        siblingsWidth = 0
        countedSiblings.clear()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // This runs after super.onMeasure, so every sibling has been measured. The ellipsis child
        // is measured again with the padding, its margins and the siblings' widths counted as
        // used, so it gets only the width that is left.
        if (orientation == HORIZONTAL && ellipsisView != null && ellipsisWidthSpec != null && ellipsisHeightSpec != null) {
            val llLayoutParams = ellipsisView!!.layoutParams as LayoutParams
            val horizontalMargins = llLayoutParams.leftMargin + llLayoutParams.rightMargin
            // Example: an AT_MOST 300 spec, padding of 10 and 10, no margins and 120 of siblings
            // leave a wrap_content child at most 160.
            val childMeasureSpec = ViewGroup.getChildMeasureSpec(
                    ellipsisWidthSpec!!,
                    paddingLeft + paddingRight + horizontalMargins + siblingsWidth,
                    llLayoutParams.width)

            ellipsisView!!.measure(childMeasureSpec, ellipsisHeightSpec!!)
        }
    }
}
