/*
 * Adds top spacing between list rows, skipping adapter position 0, which the adapter uses as its
 * header.
 */
package com.zendator.galnoto.regard.fragment

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zendator.galnoto.tools.ext.dp

/**
 * Desc: 列表 item 间距
 *
 */
class RegardItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Position 1 is the first data row and gets 4dp. Later rows get 7dp. Position 0 and
        // NO_POSITION (-1) get no offset.
        when (val position = parent.getChildAdapterPosition(view)) {
            1 -> { // 第一个item
                outRect.top = 4.dp()
            }
            else -> { // 其他
                if (position > 1) {
                    outRect.top = 7.dp()
                }
            }
        }
    }
}
