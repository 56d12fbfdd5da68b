/*
 * Loads a VideoCover model into an ImageView through Glide, sized to the cover's target width and
 * height, with optional center crop and optional placeholder and error drawables.
 */
package app.image4

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zendator.library.image.glide.VideoCover

class VideoCoverLoader(
    private val cover: VideoCover,
    private val context: Context,
    private val imageView: ImageView
) {
    fun loadCover(centerCrop: Boolean = true, animationDuration: Int? = null) {
        // Disk caching follows Glide's AUTOMATIC strategy; the casts turn the generic option
        // builders back into RequestOptions.
        var requestOptions = RequestOptions()
            .override(cover.targetW, cover.targetH)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) as RequestOptions

        // centerCrop defaults to true.
        if (centerCrop) {
            requestOptions = requestOptions.centerCrop() as RequestOptions
        }

        // Only a positive animationDuration is used, for both placeholder and error; null, zero or
        // negative skips both, and being positive guarantees the !! sees a non-null value.
        if ((animationDuration ?: 0) > 0) {
            requestOptions = (requestOptions
                .placeholder(animationDuration!!) as RequestOptions)
                .error(animationDuration) as RequestOptions
        }

        Glide.with(context)
            .load(cover)
            .apply(requestOptions)
            .into(imageView)
    }
}
