/*
 * Opens the second image of a three-image post on a slow tap.
 */
package com.zendator.galnoto.post.adapter

import android.view.View

import listener.SlowClickListener

class ImageThreeHolderPost169SecondClickListener(private val adapter: PostListAdapter, private val holder: PostListAdapter.ImageThreeHolderPost169) :
    SlowClickListener {

    override fun onSlowClick(view: View) {
        // The tap is ignored unless images has a non-null element at index 1, so a list of one
        // image does nothing here.
        if(adapter.adapterArrayData.data[holder.bindingAdapterPosition].post.images?.getOrNull(1)!=null)
        adapter.postClickListener.onImageClick(1,adapter.adapterArrayData.data[holder.bindingAdapterPosition])
    }
}
