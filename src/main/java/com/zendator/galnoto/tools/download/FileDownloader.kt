/*
 * Downloads a URL to a local path over plain HTTP and reports percentage progress and one result
 * code to the listener. download() blocks the calling thread while it works. A HEAD request reads
 * the size, and a local file of that size ends the call early as a success. Otherwise it truncates
 * the file and streams the body in 1 KB chunks. cancel() may be called from another thread and
 * sets atomic flags that the copy loop checks between chunks.
 */
package com.zendator.galnoto.tools.download

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

class FileDownloader(url: String, fileName: String, galnoToUploaderListener: GalnoToDownloaderListener) : IDownloader(url, fileName, galnoToUploaderListener) {
    private val cancel = AtomicBoolean(false)
    /**
     * This only signals the loop, which stops at its next chunk; a cancelled run sends no
     * complete() callback at all.
     */
    override fun cancel() {
        downloading.set(false)
        cancel.set(true)
    }

    override fun download() {
        var `is`: InputStream? = null
        var con: HttpURLConnection? = null
        var fos: FileOutputStream? = null
        try {
            downloading.set(true)
            cancel.set(false)
            var cancelResult = false
            val file = File(fileName)
            con = URL(url).openConnection() as HttpURLConnection
            // HEAD request only to read the remote file size
            con.requestMethod = "HEAD"
            // If the Content-Length header is missing, the !! throws, and the catch reports that
            // as DOWNLOAD_FAILURE.
            val fileSize = con.getHeaderField("Content-Length")!!.toLong()

            // A local file of the same size is taken as already downloaded
            if (file.exists()) {
                if (file.length() == fileSize) {
                    downloading.set(false)
                    galnoToUploaderListener.complete(GalnoToDownloaderListener.DOWNLOAD_SUCCESS, fileName)
                    return
                }
            }
            // Truncate any partial file before writing
            fos = FileOutputStream(file, false)
            fos.close()
            `is` = URL(url).openStream()
            val buffer = ByteArray(1024)
            var len: Int
            var total = 0L
            fos = FileOutputStream(file)
            while (`is`.read(buffer).also { len = it } != -1) {
                if (cancel.get()) {
                    cancelResult = true
                    break
                }
                fos.write(buffer, 0, len)
                total += len
                // Example: with a fileSize of 2048, the first 1024-byte chunk reports
                // (1024*100)/2048 = 50. The product is computed as a Long before the division.
                galnoToUploaderListener.progress(((total * 100) / fileSize).toInt())
            }
            fos.flush()
            // The flag is checked again so that a cancel arriving after the last read still holds
            // back the success callback.
            if (!(cancelResult || cancel.get())) {
                downloading.set(false)
                galnoToUploaderListener.complete(GalnoToDownloaderListener.DOWNLOAD_SUCCESS, fileName)
            }
        } catch (e: Exception) {
            downloading.set(false)
            galnoToUploaderListener.complete(GalnoToDownloaderListener.DOWNLOAD_FAILURE, fileName)
        } finally {
            // Errors from closing or disconnecting are ignored and produce no further callback.
            try {
                `is`?.close()
                fos?.close()
                con?.disconnect()
            } catch (e: Exception) {
            }
        }
    }

}
