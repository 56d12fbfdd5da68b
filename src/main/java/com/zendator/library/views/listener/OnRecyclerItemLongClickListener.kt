/*
 * Callback that reports a long-pressed view together with its RecyclerView item position.
 */
package com.zendator.library.views.listener

import android.view.View

interface OnRecyclerItemLongClickListener {
    fun onItemLongClick(v:View, position: Int)
}
