/*
 * Loads a VideoCover model into one ImageView through Glide, sized to the cover's targetW and
 * targetH. Only the fetched source data is cached on disk. Options are built step by step and then
 * applied once.
 */
package com.zendator.framework.image.loader

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zendator.library.image.glide.VideoCover

class VideoCoverImageLoader(
    private val cover: VideoCover,
    private val context: Context,
    private val imageView: ImageView
) {

    /**
     * 加载缩略图
     */
    fun loadVideoCover(centerCrop: Boolean = true, placeholder: Int? = null) {
        var requestOptions = RequestOptions()
            .override(cover.targetW, cover.targetH)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
        if (centerCrop) {
            requestOptions = requestOptions.centerCrop()
        }
        // A null, zero or negative id sets no placeholder; a positive id is used both while
        // loading and on error.
        if ((placeholder ?: 0) > 0) {
            requestOptions = requestOptions.placeholder(placeholder!!)
                .error(placeholder)
        }
        Glide.with(context)
            .load(this.cover)
            .apply(requestOptions)
            .into(this.imageView)
    }
}
