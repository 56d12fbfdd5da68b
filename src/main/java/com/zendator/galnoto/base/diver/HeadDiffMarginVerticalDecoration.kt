/*
 * Gives each vertical RecyclerView item a top offset only. The item at adapter position 0 gets
 * headMargin and every other item gets otherMargin; no item gets a bottom offset, so the last item
 * sits flush with the end of the list.
 */
package com.zendator.galnoto.base.diver

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @ClassName:      HeadDiffMarginVerticalDecoration
 * @Description:     Recycler 纵向 item 间距, 首项单独间距
 */
class HeadDiffMarginVerticalDecoration(private val headMargin: Int,
                                       private val otherMargin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == 0) {
            outRect.set(0, headMargin, 0, 0)
        } else {
            outRect.set(0, otherMargin, 0, 0)
        }
    }
}
