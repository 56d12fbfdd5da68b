/*
 * Opens the third image of a three-image post on a slow tap.
 */
package com.zendator.galnoto.post.adapter

import android.view.View

import listener.SlowClickListener

class ImageThreeHolderPost169ThirdClickListener(private val adapter: PostListAdapter, private val holder: PostListAdapter.ImageThreeHolderPost169) :
    SlowClickListener {

    override fun onSlowClick(view: View) {
        // The tap is ignored unless images has a non-null element at index 2, so a list of two
        // images does nothing here.
        if(adapter.adapterArrayData.data[holder.bindingAdapterPosition].post.images?.getOrNull(2)!=null)
        adapter.postClickListener.onImageClick(2,adapter.adapterArrayData.data[holder.bindingAdapterPosition])
    }
}
