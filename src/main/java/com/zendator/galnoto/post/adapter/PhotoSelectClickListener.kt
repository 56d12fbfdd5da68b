/*
 * Reports a slow photo tap to the adapter's item listener with the holder's current position,
 * unless blockClick is set or no listener is attached.
 */
package com.zendator.galnoto.post.adapter

import android.view.View

import listener.SlowClickListener

class PhotoSelectClickListener(
    private val adapter: PostImageSelectAdapter,
    private val holder: PostImageSelectAdapter.PhotoSelectHolder) : SlowClickListener {

    override fun onSlowClick(view: View) {
        if (!adapter.blockClick) {
            adapter.recyclerItemClickListener?.onItemClick(holder.bindingAdapterPosition)
        }
    }
}
