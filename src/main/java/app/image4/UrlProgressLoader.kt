package app.image4

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Image loader for the "/progress" variant of a URL
 */
class UrlProgressLoader(
    private val url: String,
    private val context: Context
) {
    /**
     * Load image from URL
     */
    fun loadWithProgress(width: Int, height: Int) {
        // Example: "a/b" becomes "a/b/progress". A trailing slash gives "a//progress".
        Glide.with(context)
            .load(ImageLoaderFactory.createUrlLoader(url = "$url/progress"))
            .apply(RequestOptions().skipMemoryCache(true).override(width, height))
            .preload()
    }
}
