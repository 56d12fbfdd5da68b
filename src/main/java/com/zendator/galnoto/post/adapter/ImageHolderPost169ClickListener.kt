/*
 * Routes a slow tap on a post by its type: video goes to onVideoClick, image opens image 0 through
 * onImageClick, and any other type does nothing.
 */
package com.zendator.galnoto.post.adapter

import android.view.View

import listener.SlowClickListener

class ImageHolderPost169ClickListener(private val adapter: PostListAdapter, private val holder: PostListAdapter.ImageHolderPost169) :
    SlowClickListener {

    override fun onSlowClick(view: View) {
        // The item is read at the holder's current position on each click.
        if(adapter.adapterArrayData.data[holder.bindingAdapterPosition].post.type.equals("video")){
            adapter.postClickListener.onVideoClick(adapter.adapterArrayData.data[holder.bindingAdapterPosition])
        }else if(adapter.adapterArrayData.data[holder.bindingAdapterPosition].post.type.equals("image")){
            adapter.postClickListener.onImageClick(0,adapter.adapterArrayData.data[holder.bindingAdapterPosition])
        }
    }
}
