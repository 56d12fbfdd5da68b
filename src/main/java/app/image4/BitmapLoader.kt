package app.image4

import android.content.Context
import com.bumptech.glide.Glide as c_2
import com.bumptech.glide.load.resource.bitmap.CircleCrop as n_2
import com.bumptech.glide.request.RequestOptions as g_2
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
        // Blocks the calling thread at get(). InterruptedException and ExecutionException
        // propagate to the caller.
        return c_2.with(context)
            .asBitmap()
            .load(resourceId)
            .apply(g_2().override(size)
                .transform(n_2()))
            .submit()
            .get() as android.graphics.Bitmap
    }
}
