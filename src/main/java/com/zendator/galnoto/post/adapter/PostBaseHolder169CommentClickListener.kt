/*
 * On the feed page, or when the adapter allows liking and commenting, forwards a slow comment tap
 * with its position, view and item to onCommentClick; otherwise the tap is ignored.
 */
package com.zendator.galnoto.post.adapter

import android.view.View

import com.zendator.library.tools.GlobalClickInterceptor

import listener.SlowClickListener

class PostBaseHolder169CommentClickListener(private val adapter: PostListAdapter, private val holder:PostListAdapter.PostBaseHolder169):SlowClickListener {

    override fun onSlowClick(view: View) {
        if((adapter.isFeedPage||adapter.canPostLikeAndComment)&&view!=null) {
            // Holds off further clicks through the global interceptor before the comment handler
            // runs.
            GlobalClickInterceptor.delayClick(300)
            adapter.postClickListener.onCommentClick(
                holder.bindingAdapterPosition, view,
                adapter.adapterArrayData.data[holder.bindingAdapterPosition]
            )
        }
    }
}
