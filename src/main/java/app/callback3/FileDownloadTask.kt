/*
 * Downloads a URL straight into a local file over HttpURLConnection. A HEAD request first reads
 * Content-Length, and a same-sized existing file is treated as already done. Otherwise the file is
 * truncated and refilled from a second GET stream in 1 KB chunks, with percent progress sent
 * through onIndexChanged. The copy continues only while the inherited `cancelled` flag stays true,
 * so clearing it from another thread stops the loop. The outcome goes to onItemSelected, with 0
 * for success and 1 for any exception.
 */
package app.callback3

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

class FileDownloadTask(
    url: String,
    fileName: String,
    galnoToUploaderListener: Callback2
) : DownloadTask(url, fileName, galnoToUploaderListener) {

    private val cancelled2 = AtomicBoolean(false)

    override fun execute() {
        val file = File(fileName)
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        var huc: HttpURLConnection? = null
        try {
            cancelled.set(true)
            cancelled2.set(false)
            val url = URL(url)
            huc = url.openConnection() as HttpURLConnection
            huc.requestMethod = "HEAD"

            // A missing Content-Length header makes `!!` throw, which the catch turns into result
            // code 1.
            val total = huc.getHeaderField("Content-Length")!!.toLong()
            if (file.exists() && file.length() == total) {
                cancelled.set(false)
                listener.onItemSelected(0, fileName)
                return
            }
            // Empties the target file before streaming, so a partial leftover is never appended
            // to.
            FileOutputStream(file, false).close()

            // A fresh connection does the real transfer; the HEAD connection is only used for the
            // size.
            inputStream = URL(this.url).openStream()
            val buf = ByteArray(1024)
            var hasRead = 0L
            fileOutputStream = FileOutputStream(file)

            var isCancelled = false
            while (true) {
                val len = inputStream.read(buf)
                if (len == -1) {
                    break
                }
                if (!cancelled.get()) {
                    cancelled2.set(true)
                }
                if (cancelled2.get()) {
                    isCancelled = true
                    break
                }

                fileOutputStream.write(buf, 0, len)
                hasRead += len
                // For example, 512 bytes read of 2048 gives progress 25.
                val progress = (hasRead * 100 / total).toInt()
                listener.onIndexChanged(progress)
            }
            fileOutputStream.flush()

            // A stopped copy reports nothing, and the partial file stays on disk.
            if (!isCancelled && !cancelled2.get()) {
                cancelled.set(false)
                listener.onItemSelected(0, fileName)
            }
        } catch (e: Exception) {
            // Covers bad URLs, missing headers and I/O errors alike, always with code 1 and the
            // file name.
            cancelled.set(false)
            listener.onItemSelected(1, fileName)
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (ex: IOException) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (ex: IOException) {
                }
            }
            if (huc != null) {
                huc.disconnect()
            }
        }
    }
}
