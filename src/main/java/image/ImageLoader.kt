package image

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads the image at a url or local path into an ImageView: load() names the image and the view,
 * and resize/show/showGif/showWithBitmap start the load at the given size.
 */
object ImageLoader {

    /** Null when there is nothing to load or nowhere to show it, or the screen is gone. */
    fun load(source: String?, context: Context?, view: ImageView?): ImageRequest? {
        if (source.isNullOrEmpty() || context == null || view == null) return null
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return null
        return ImageRequest(source, context, view)
    }

    /** Loads url into view at width x height, showing placeholder until it is there. */
    fun loadImage(context: Context?, url: String?, view: ImageView?, width: Int, height: Int, placeholder: Drawable?) {
        if (view == null) return
        load(url, context, view)?.show(width, height, placeholder, placeholder) ?: view.setImageDrawable(placeholder)
    }

    class ImageRequest(private val source: String, private val context: Context, private val view: ImageView) {

        /** Loads at width x height; with fit the whole image is kept inside that size. */
        fun resize(width: Int, height: Int, fit: Boolean = false) {
            val request = Glide.with(context).load(source).override(width, height)
            (if (fit) request.fitCenter() else request.centerCrop()).into(view)
        }

        fun show(width: Int, height: Int, placeholder: Drawable?, error: Drawable?) {
            Glide.with(context).load(source).override(width, height)
                .placeholder(placeholder).error(error).into(view)
        }

        fun showGif(width: Int, height: Int) {
            Glide.with(context).asGif().load(source).override(width, height).into(view)
        }

        /** Shows the image and then hands its bitmap to onLoaded. */
        fun showWithBitmap(
            width: Int, height: Int, placeholder: Drawable?, error: Drawable?, onLoaded: (Bitmap) -> Unit
        ) {
            Glide.with(context).asBitmap().load(source).override(width, height)
                .placeholder(placeholder).error(error)
                .into(object : CustomViewTarget<ImageView, Bitmap>(view) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        view.setImageBitmap(resource)
                        onLoaded(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        view.setImageDrawable(errorDrawable)
                    }

                    override fun onResourceCleared(placeholder: Drawable?) {
                        view.setImageDrawable(placeholder)
                    }
                })
        }
    }
}
