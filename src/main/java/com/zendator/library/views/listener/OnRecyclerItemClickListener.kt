/*
 * Callback that reports the position of a clicked RecyclerView item.
 */
package com.zendator.library.views.listener

interface OnRecyclerItemClickListener {
    fun onItemClick(position: Int)
}
