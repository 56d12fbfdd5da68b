/*
 * Fetches a URL through Glide's download-only pipeline, which saves the data to a file managed by
 * Glide. On success it reports that file's absolute path rather than the fileName passed in. Every
 * request carries a fixed referer header. The request runs asynchronously and results arrive
 * through the RequestListener. cancel() has no effect, and this class never sets downloading.
 */
package com.zendator.galnoto.tools.download

import androidx.collection.ArrayMap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.GalnoToApplication
import java.io.File
import java.io.FileNotFoundException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers

class GlideDownloader(url: String, fileName: String, galnoToUploaderListener: GalnoToDownloaderListener) : IDownloader(url, fileName, galnoToUploaderListener) {

    private fun generateUrl(url: String): GlideUrl {
        // Headers has a single method, so the lambda supplies it and builds a new map each time
        // Glide asks for the headers.
        val headers: Headers = Headers { ArrayMap<String, String>().apply { put("referer", "https://servicewechat.com") } }
        return GlideUrl(url, headers)
    }

    override fun cancel() {

    }

    override fun download() {
        // The application context keeps the request off any activity lifecycle. SIZE_ORIGINAL asks
        // for no resizing, and the returned future is not kept.
        Glide.with(GalnoToApplication.getInstance()).downloadOnly().load(generateUrl(url)).listener(object : RequestListener<File> {
            override fun onResourceReady(resource: File,
                                         model: Any,
                                         target: Target<File>?,
                                         dataSource: DataSource,
                                         isFirstResource: Boolean): Boolean {
                Logger.d("image_glide_load", "glide load onResourceReady file : %s data source : %s", resource?.absoluteFile, dataSource?.name)
                // If the file is missing or is not a regular file, failure is reported with an
                // empty path.
                if (resource == null || !resource.exists() || !resource.isFile) {
                    galnoToUploaderListener.complete(GalnoToDownloaderListener.DOWNLOAD_FAILURE, "")
                } else {
                    galnoToUploaderListener.complete(GalnoToDownloaderListener.DOWNLOAD_SUCCESS, resource.absolutePath)
                }
                // Returning false lets Glide carry on with its normal handling of the result.
                return false
            }

            override fun onLoadFailed(e: GlideException?,
                                      model: Any?,
                                      target: Target<File>,
                                      isFirstResource: Boolean): Boolean {
                Logger.e("image_glide_load", "glide load onLoadFailed : ", e)
                e?.apply {
                    rootCauses?.apply {
                        // A FileNotFoundException as the first root cause is reported as
                        // DOWNLOAD_NO_EXIST with an empty path; any other cause falls through to
                        // DOWNLOAD_FAILURE.
                        if (!isEmpty() && rootCauses[0] is FileNotFoundException) {
                            galnoToUploaderListener.complete(GalnoToDownloaderListener.DOWNLOAD_NO_EXIST, "")
                            return false
                        }
                    }
                }

                galnoToUploaderListener.complete(GalnoToDownloaderListener.DOWNLOAD_FAILURE, "")
                return false
            }
        }).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    }

}
