package com.zendator.library.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts backgroundRes behind the view while the bitmap loads and after a failure; the loaded
 * bitmap replaces it. With backgroundRes 0 the background is left as it is.
 */
class SetBackgroundDrawableTarget(view: ImageView, private val backgroundRes: Int) :
    CustomViewTarget<ImageView, Bitmap>(view) {

    override fun onResourceLoading(placeholder: Drawable?) {
        if (backgroundRes != 0) view.setBackgroundResource(backgroundRes)
        view.setImageDrawable(placeholder)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        view.setImageBitmap(resource)
        view.background = null
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (backgroundRes != 0) view.setBackgroundResource(backgroundRes)
        view.setImageDrawable(errorDrawable)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
    }
}
