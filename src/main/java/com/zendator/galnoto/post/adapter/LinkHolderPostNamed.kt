/*
 * Builds a link-post holder for the layout that shows the author's name, taking the name and
 * post-time views from the binding.
 */
package com.zendator.galnoto.post.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout

import com.zendator.library.views.NotFontScaleTextView

import databinding.ItemPostFooterBinding
import databinding.ItemPostLinkBinding

// LinkHolderPost is an inner class of the adapter, so the holder is built as an object bound to that adapter.
fun LinkHolderPostNamed(
    adapter: PostListAdapter,
    binding: ItemPostLinkBinding,
    layout: ConstraintLayout,
    ivPic: ImageView,
    tvNameView: NotFontScaleTextView,
    ivLike: ImageView,
    tvTime: TextView,
    ivFilter: ImageFilterView,
    layoutFooter: ConstraintLayout,
    footer: ItemPostFooterBinding
): PostListAdapter.LinkHolderPost = with(adapter) {
    // The fifth constructor slot gets null here, where the compact variant passes its extra image
    // view.
    object : PostListAdapter.LinkHolderPost(
        layout,
        ivPic,
        tvNameView,
        ivLike,
        null,
        tvTime,
        ivFilter,
        layoutFooter,
        footer
    ) {

        /**
         * Both getters read the binding on each access rather than storing the view.
         */
        override val tvName: TextView?
            get() = binding.tvName

        override val tvPostTime: TextView
            get() = binding.tvPostTime

        /**
         * This layout has no comment help point, so it reports none.
         */
        override val vCommentHelpPoint: View?
            get() = null

    }
}
