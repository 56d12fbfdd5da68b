/*
 * Adds horizontal spacing so that every gap, including both outer edges, is one margin wide. The
 * first item gets a margin on both sides, and each later item only on its right; for example,
 * margin 8 with three items gives 8|A|8|B|8|C|8.
 */
package com.zendator.galnoto.base.diver

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @ClassName:      AverageMarginHorizontalDecoration
 * @Description:     Recycler 横向 item 间距, 等距分割
 */
class AverageMarginHorizontalDecoration (private val margin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == 0) {
            outRect.set(margin, 0, margin, 0)
        } else {
            outRect.set(0, 0, margin, 0)
        }
    }
}
