/*
 * Picks the DownloadTask subclass by type: 2 gives FileDownloadTask, every other value
 * GlideDownloadTask, all with the same arguments.
 */
package app.callback3

object DownloadTaskFactory {
    fun create(
        type: Int,
        url: String,
        fileName: String,
        galnoToUploaderListener: Callback2
    ): DownloadTask {
        return if (type == 2) {
            FileDownloadTask(url, fileName, galnoToUploaderListener)
        } else {
            GlideDownloadTask(url, fileName, galnoToUploaderListener)
        }
    }
}
