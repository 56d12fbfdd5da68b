package com.zendator.library.views

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.AppLog

/**
 * Logs and drops an IndexOutOfBoundsException from a layout pass instead of propagating it,
 * abandoning that pass.
 */
class InvalidContentGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    // swallows the exception thrown when the adapter content no longer matches the layout
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (ex: IndexOutOfBoundsException) {
            AppLog.error("catch_recycler_view_notify","notify content is invalid")
        }
    }

}
