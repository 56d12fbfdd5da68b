/*
 * Horizontal LinearLayout that, in its constructor, creates a ViewPager2, gives it a generated id
 * and match-parent size, and adds it as its first child. Callers reach the pager through the pager
 * property to attach adapters.
 */
package com.zendator.library.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

class SimpleViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    val pager: ViewPager2

    init {
        pager = ViewPager2(context)
        pager.id = View.generateViewId()
        pager.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(pager)

        orientation = HORIZONTAL
    }
}
