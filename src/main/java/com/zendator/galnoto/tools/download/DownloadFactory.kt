/*
 * Maps a type code to a downloader: FILE gives a FileDownloader, while BITMAP or any other value
 * gives a GlideDownloader.
 */
package com.zendator.galnoto.tools.download

object DownloadFactory {

    const val FILE = 0x02
    const val BITMAP = 0x01
    fun create(type: Int, url: String, fileName: String, galnoToUploaderListener: GalnoToDownloaderListener): IDownloader {
        return if (type == FILE) {
            FileDownloader(url, fileName, galnoToUploaderListener)
        } else {
            GlideDownloader(url, fileName, galnoToUploaderListener)
        }
    }
}
