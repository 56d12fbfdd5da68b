/*
 * Forwards a slow tap on a post's like control to onLikeClick with the view, the holder's current
 * position and the item there.
 */
package com.zendator.galnoto.post.adapter

import android.view.View

import listener.SlowClickListener

class PostBaseHolder169LikeClickListener(private val adapter: PostListAdapter, private val holder:PostListAdapter.PostBaseHolder169):SlowClickListener {

    override fun onSlowClick(view: View) {
        view?.run { adapter.postClickListener.onLikeClick(view,holder.bindingAdapterPosition, adapter.adapterArrayData.data[holder.bindingAdapterPosition]) }
    }
}
