/*
 * Glide target that shows a loaded bitmap in an ImageView and removes the view's background once
 * it arrives; on failure or clear it shows the given error or placeholder drawable.
 */
package com.zendator.library.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class ClearBackgroundTarget(view: ImageView) : CustomViewTarget<ImageView, Bitmap>(view) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        with(view) {
            setImageBitmap(resource)
            // Only a loaded image clears the background; failure and clear leave it in place.
            background = null
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setImageDrawable(errorDrawable)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
    }
}
