/*
 * Loads a drawable resource into its bound ImageView through Glide, using the caller's size.
 */
package app.image4

import com.zendator.galnoto.R

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Image loader for Android resources (e.g., R.drawable.image)
 */
class ResourceImageLoader(
    private val resourceId: Int,
    private val context: Context,
    private val imageView: ImageView
) {
    /**
     * Load image from resource
     */
    fun loadInto(width: Int, height: Int) {
        // Width and height reach override unchecked, unlike FileImageLoader.applySize, so the
        // caller fixes the decode size in pixels.
        Glide.with(context)
            .load(resourceId)
            .apply(RequestOptions().override(width, height))
            .into(imageView)
    }
}
