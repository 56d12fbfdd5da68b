/*
 * Adds vertical top offsets to RecyclerView items: the adapter's first item gets its own top
 * offset, and every later item shares a second one, such as a larger header gap above a uniform
 * list.
 */
package app.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemOffsetDecoration(
    private val firstItemOffset: Int,
    private val otherItemOffset: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            // 首个item设置顶部偏移量
            outRect.set(0, firstItemOffset, 0, 0)
        } else {
            // Only the top edge is set, so spacing between rows comes from each lower item; an
            // item with no adapter position (-1) also lands here.
            outRect.set(0, otherItemOffset, 0, 0)
        }
    }
}
