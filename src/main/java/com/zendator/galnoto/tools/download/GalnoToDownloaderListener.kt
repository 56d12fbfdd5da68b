/*
 * Callback contract for downloaders: progress percentages during a transfer, then complete() with
 * a result code and a path.
 */
package com.zendator.galnoto.tools.download

interface GalnoToDownloaderListener {
    fun progress(percentage: Int)
    fun complete(result: Int, fileName: String)

    companion object {
        const val DOWNLOAD_SUCCESS = 0
        const val DOWNLOAD_FAILURE = 1
        const val DOWNLOAD_NO_EXIST = 2
        const val DOWNLOAD_CANCEL = 3
    }
}
