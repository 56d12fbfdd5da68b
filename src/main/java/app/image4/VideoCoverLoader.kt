package app.image4

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide as c_2
import com.bumptech.glide.load.engine.DiskCacheStrategy as h_2
import com.bumptech.glide.request.RequestOptions as g_2
import com.zendator.library.image.glide.VideoCover

class VideoCoverLoader(
    private val cover: VideoCover,
    private val context: Context,
    private val imageView: ImageView
) {
    fun loadCover(centerCrop: Boolean = true, animationDuration: Int? = null) {
        var requestOptions = g_2()
            .override(cover.targetW, cover.targetH)
            .diskCacheStrategy(h_2.AUTOMATIC) as g_2

        // centerCrop defaults to true.
        if (centerCrop) {
            requestOptions = requestOptions.centerCrop() as g_2
        }

        // A null duration reads as 0 and is skipped, so the !! below only ever sees a positive
        // value.
        if ((animationDuration ?: 0) > 0) {
            // The same duration value is passed to both a0 and k.
            requestOptions = (requestOptions
                .placeholder(animationDuration!!) as g_2)
                .error(animationDuration) as g_2
        }

        c_2.with(context)
            .load(cover)
            .apply(requestOptions)
            .into(imageView)
    }
}
