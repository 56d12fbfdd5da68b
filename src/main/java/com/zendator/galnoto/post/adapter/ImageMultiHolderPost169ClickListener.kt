/*
 * Passes a tapped image's index within a multi-image post, with the post item at the holder's
 * current position, to onImageClick.
 */
package com.zendator.galnoto.post.adapter

import com.zendator.library.views.listener.OnRecyclerItemClickListener

class ImageMultiHolderPost169ClickListener(private val adapter: PostListAdapter, private val holder: PostListAdapter.ImageMultiHolderPost169) :
    OnRecyclerItemClickListener {

    override fun onItemClick(position: Int) {
        adapter.postClickListener.onImageClick(position,adapter.adapterArrayData.data[holder.bindingAdapterPosition])
    }
}
