/*
 * Runs the normal list layout but catches IndexOutOfBoundsException and IllegalArgumentException
 * thrown from it, logging an error instead of letting either propagate.
 */
package com.zendator.library.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.AppLog

class InvalidContentLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context, @RecyclerView.Orientation orientation: Int, reverseLayout: Boolean) : super(
        context, orientation, reverseLayout
    )

    /**
     * Defaults to a vertical list laid out from the top, not reversed.
     */
    constructor(context: Context): this(context, RecyclerView.VERTICAL, false)

    // swallows the exceptions thrown when the adapter content no longer matches the layout
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (ex: IndexOutOfBoundsException) {
            AppLog.error("catch_recycler_view_notify","notify content is invalid")
        } catch (ex: IllegalArgumentException) {
            AppLog.error("catch_recycler_view_notify","notify content is invalid")
        }
    }

}
