package com.zendator.library.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows the loaded drawable. After a failure the view shows the error drawable and a tap on it
 * calls onReload, which loads the image again.
 */
abstract class ReloadDrawableTarget(view: ImageView) : CustomViewTarget<ImageView, Drawable>(view) {

    abstract fun onReload()

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.setOnClickListener(null)
        view.setImageDrawable(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setImageDrawable(errorDrawable)
        view.setOnClickListener { onReload() }
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
    }
}
