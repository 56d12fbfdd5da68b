package app.image4

import android.content.Context
import com.bumptech.glide.Glide as c_2
import com.bumptech.glide.request.RequestOptions as g_2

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
        c_2.with(context)
            .load(ImageLoaderFactory.createUrlLoader(url = "$url/progress"))
            .apply(g_2().skipMemoryCache(true).override(width, height))
            .preload()
    }
}
