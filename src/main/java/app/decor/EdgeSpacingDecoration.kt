/*
 * Adds horizontal spacing to a RecyclerView. The first item gets spacing on both its left and
 * right edges and every other item only on its right, so the outer edges and each gap are all one
 * spacing wide.
 */
package app.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EdgeSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)

        // A view with no adapter position (-1, for example during removal) takes the else branch
        // and gets only right spacing.
        if (position == 0) {
            outRect.set(spacing, 0, spacing, 0)
        } else {
            outRect.set(0, 0, spacing, 0)
        }
    }
}
