/*
 * Displays a drawable resource in an ImageView at an exact size. Width and height go to override
 * as given, with none of the clamping or view-size fallback the file loader applies.
 */
package com.zendator.framework.image.loader

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ResourceImageLoader(
    private val resourceId: Int, private val context: Context,
    private val imageView: ImageView
) {
    fun loadResource(width: Int, height: Int) {
        Glide.with(context)
            .load(resourceId)
            .apply(RequestOptions().override(width, height))
            .into(imageView)
    }
}
