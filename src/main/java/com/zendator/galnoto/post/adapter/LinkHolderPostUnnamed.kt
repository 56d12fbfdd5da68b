/*
 * Builds a link-post holder for the compact layout, which has no name view and no like icon but
 * does have a comment help point.
 */
package com.zendator.galnoto.post.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout

import databinding.ItemPostFooterBinding
import databinding.ItemPostLinkCompactBinding

// LinkHolderPost is an inner class of the adapter, so the holder is built as an object bound to that adapter.
fun LinkHolderPostUnnamed(adapter: PostListAdapter,
                          binding: ItemPostLinkCompactBinding,
                          layout: ConstraintLayout,
                          ivPic: ImageView,
                          ivA: ImageView,
                          tvTime: TextView,
                          ivFilter: ImageFilterView,
                          layoutFooter:ConstraintLayout,
                          footer:ItemPostFooterBinding): PostListAdapter.LinkHolderPost = with(adapter) {
    // Null goes to the name and like slots, and ivA fills the fifth slot that the named variant
    // leaves null.
    object : PostListAdapter.LinkHolderPost(layout, ivPic, null,null, ivA, tvTime, ivFilter,layoutFooter ,footer) {

        /**
         * The compact layout has no name view, so callers get null.
         */
        override val tvName: TextView?
            get() = null

        override val tvPostTime: TextView
            get() = binding.tvPostTime

        /**
         * Taken from the compact binding on each access.
         */
        override val vCommentHelpPoint: View
            get() = binding.vCommentHelpPoint

    }
}
