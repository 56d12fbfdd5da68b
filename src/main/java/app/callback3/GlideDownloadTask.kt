/*
 * Fetches a URL into a File through Glide's downloadOnly pipeline and reports the outcome to the
 * listener. Every request carries a fixed referer header supplied by a Headers provider. On
 * failure the code is 2 when the first root cause is FileNotFoundException, otherwise 1, both with
 * an empty string. On success the code is 0 with the file's absolute path, as long as the file
 * exists and is a regular file.
 */
package app.callback3

import androidx.collection.ArrayMap
import app.log.AppLog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.zendator.galnoto.GalnoToApplication
import com.bumptech.glide.request.target.Target
import java.io.File
import java.io.FileNotFoundException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers

class GlideDownloadTask(
    url: String,
    fileName: String,
    galnoToUploaderListener: Callback2
) : DownloadTask(url, fileName, galnoToUploaderListener) {

    private fun createGlideUrl(url: String): GlideUrl {
        // Headers is Glide's single-method interface, so buildHeaders runs whenever Glide asks for
        // the request headers.
        val headersProvider = Headers { buildHeaders() }
        return GlideUrl(url, headersProvider)
    }

    private fun buildHeaders(): Map<String, String> {
        val headers: ArrayMap<String, String> = ArrayMap()
        headers.put("referer", "https://servicewechat.com")
        return headers
    }

    override fun execute() {
        // Int.MIN_VALUE for both sizes equals Glide's Target.SIZE_ORIGINAL. The future returned by
        // submit is dropped, so results arrive only through the listener callbacks.
        Glide.with(GalnoToApplication.getInstance())
            .downloadOnly()
            .load(createGlideUrl(url))
            .listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    AppLog.errorWithThrowable("image_glide_load", "glide load onLoadFailed : ", e)
                    // Only the first root cause is inspected, so a FileNotFoundException later in
                    // the list still yields code 1.
                    if (e != null &&
                        e.getRootCauses() != null &&
                        e.getRootCauses().isNotEmpty() &&
                        e.getRootCauses().get(0) is FileNotFoundException
                    ) {
                        listener.onItemSelected(2, "")
                        // Returning false leaves Glide's normal failure handling in place.
                        return false
                    }
                    listener.onItemSelected(1, "")
                    return false
                }

                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: Target<File>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    AppLog.debugFormat(
                        "image_glide_load",
                        "glide load onResourceReady file : %s data source : %s",
                        resource?.absoluteFile,
                        dataSource?.name
                    )
                    // Glide can hand back a cache file that no longer exists, so this check guards
                    // the path before it is reported as success.
                    if (resource != null && resource.exists() && resource.isFile) {
                        listener.onItemSelected(0, resource.absolutePath)
                    } else {
                        listener.onItemSelected(1, "")
                    }
                    return false
                }
            })
            .submit(Int.MIN_VALUE, Int.MIN_VALUE)
    }
}
