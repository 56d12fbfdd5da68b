/*
 * Opens the first image of a three-image post on a slow tap.
 */
package com.zendator.galnoto.post.adapter

import android.view.View

import listener.SlowClickListener

class ImageThreeHolderPost169FirstClickListener(private val adapter: PostListAdapter, private val holder: PostListAdapter.ImageThreeHolderPost169) :
    SlowClickListener {

    override fun onSlowClick(view: View) {
        // The tap is ignored unless images exists and holds a non-null element at index 0, so an
        // empty or null list does nothing.
        if(adapter.adapterArrayData.data[holder.bindingAdapterPosition].post.images?.getOrNull(0)!=null)
        adapter.postClickListener.onImageClick(0,adapter.adapterArrayData.data[holder.bindingAdapterPosition])
    }
}
