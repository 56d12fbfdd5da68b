/*
 * Builds image loaders and Glide URL models after checking their inputs, returning null instead of
 * a loader whenever a check fails. Most factory methods check the source (file, path, resource id,
 * URL or cover), then the context, then reject an Activity that is finishing, then the target
 * ImageView, and only then construct the matching loader class. createUrlLoader is also called by
 * UrlProgressLoader to wrap its URL with a referer header.
 */
package app.image4

import android.content.Context
import android.widget.ImageView
import androidx.collection.ArrayMap
import com.zendator.library.image.glide.VideoCover
import com.bumptech.glide.load.model.GlideUrl
import java.io.File

object ImageLoaderFactory {
    /**
     * Exposes the object itself as a static field for Java callers; getInstance returns the same
     * object.
     */
    @JvmField
    val instance: ImageLoaderFactory = this
    @JvmStatic
    fun getInstance(): ImageLoaderFactory = this


    /**
     * Supplies a single referer header; passed as a function reference, it becomes the GlideUrl
     * header source.
     */
    private fun createHeaders(): Map<String, String> {
        val headers = ArrayMap<String, String>()
        headers.put("referer", "https://servicewechat.com")
        return headers
    }

    private fun createFallbackHeaders(): Map<String, String> {
        val headers = ArrayMap<String, String>()
        headers.put("referer", "https://servicewechat.com")
        return headers
    }

    /**
     * Create image loader from file (device storage)
     */
    fun fromFile(file: File?, context: Context?, imageView: ImageView?): FileImageLoader? {
        // Rejects a missing file and any path that is not a regular file, such as a directory.
        if (file == null || !file.exists() || file.isFile == false) {
            return null
        }
        
        if (context == null) {
            return null
        }
        
        // Check if context is valid Activity (not finishing)
        val activity = context as? android.app.Activity
        // Only an Activity can fail here; an application or other non-Activity context makes the
        // cast yield null, so the check passes.
        if (activity?.isFinishing == true) {
            return null
        }
        
        if (imageView == null) {
            return null
        }
        
        return FileImageLoader(file, context, imageView)
    }

    /**
     * Create image loader from file path (device storage)
     */
    fun fromPath(path: String?, context: Context?, imageView: ImageView?): FileImageLoader? {
        // Null and empty paths stop here before a File is built; other strings get the same
        // existence and regular-file check as fromFile.
        if (path.isNullOrEmpty()) {
            return null
        }
        
        val file = File(path)
        if (!file.exists() || file.isFile == false) {
            return null
        }
        
        if (context == null) {
            return null
        }
        
        // Check if context is valid Activity (not finishing)
        val activity = context as? android.app.Activity
        if (activity?.isFinishing == true) {
            return null
        }
        
        if (imageView == null) {
            return null
        }
        
        return FileImageLoader(file, context, imageView)
    }

    /**
     * Create image model for a URL with referer headers; an empty URL falls back to "https://".
     */
    fun createUrlLoader(url: String?): GlideUrl {
        // A non-empty URL is wrapped with createFallbackHeaders; a null or empty one becomes the
        // scheme-only URL with createHeaders, so a GlideUrl is returned in every case.
        if (!url.isNullOrEmpty()) {
            return GlideUrl(url, ::createFallbackHeaders)
        }

        val fallbackUrl = "https://"
        return GlideUrl(fallbackUrl, ::createHeaders)
    }

    fun forResource(resId: Int?, context: Context?): BitmapLoader? {
        // A zero id is rejected like a null one; there is no finishing-Activity check here, and
        // the returned BitmapLoader takes no ImageView.
        if (resId == null || resId == 0) {
            return null
        }

        if (context == null) {
            return null
        }

        return BitmapLoader(resId, context)
    }

    fun forResourceInto(resId: Int?, context: Context?, imageView: ImageView?): ResourceImageLoader? {
        if (resId == null || resId == 0) {
            return null
        }

        if (context == null) {
            return null
        }

        // Check if context is valid Activity (not finishing)
        val activity = context as? android.app.Activity
        if (activity?.isFinishing == true) {
            return null
        }

        if (imageView == null) {
            return null
        }

        return ResourceImageLoader(resId, context, imageView)
    }

    /**
     * Takes no ImageView, matching UrlProgressLoader, which only preloads; emptiness is checked
     * here before that class appends its suffix.
     */
    fun forUrlProgress(url: String?, context: Context?): UrlProgressLoader? {
        if (url.isNullOrEmpty()) {
            return null
        }

        if (context == null) {
            return null
        }

        // Check if context is valid Activity (not finishing)
        val activity = context as? android.app.Activity
        if (activity?.isFinishing == true) {
            return null
        }

        return UrlProgressLoader(url, context)
    }

    /**
     * Create image loader for URL images
     */
    fun forUrl(url: String?, context: Context?, imageView: ImageView?): ImageUrlLoader? {
        if (url.isNullOrEmpty()) {
            return null
        }
        
        if (context == null) {
            return null
        }
        
        // Check if context is valid Activity (not finishing)
        val activity = context as? android.app.Activity
        if (activity?.isFinishing == true) {
            return null
        }
        
        if (imageView == null) {
            return null
        }
        
        return ImageUrlLoader(url, context, imageView)
    }

    /**
     * The cover is checked only for null; its target sizes are read later in
     * VideoCoverLoader.loadCover.
     */
    fun forVideoCover(cover: VideoCover?, context: Context?, imageView: ImageView?): VideoCoverLoader? {
        if (cover == null) {
            return null
        }

        if (context == null) {
            return null
        }

        // Check if context is valid Activity (not finishing)
        val activity = context as? android.app.Activity
        if (activity?.isFinishing == true) {
            return null
        }

        if (imageView == null) {
            return null
        }

        return VideoCoverLoader(cover, context, imageView)
    }
}
