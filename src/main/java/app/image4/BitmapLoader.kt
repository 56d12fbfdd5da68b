/*
 * Loads a drawable resource through Glide as a circle-cropped square Bitmap and returns it
 * synchronously.
 */
package app.image4

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.ExecutionException

class BitmapLoader(
    private val resourceId: Int,
    private val context: Context
) {
    /**
     * Load image from resource synchronously
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun loadBitmapSync(size: Int): android.graphics.Bitmap {
        // submit().get() blocks the calling thread until decoding ends; an interrupt raises
        // InterruptedException and a failed load surfaces as ExecutionException.
        return Glide.with(context)
            .asBitmap()
            .load(resourceId)
            .apply(RequestOptions().override(size)
                .transform(CircleCrop()))
            .submit()
            .get() as android.graphics.Bitmap
    }
}
