/*
 * Base for all downloaders: holds the source URL, the target path, the listener and a downloading
 * flag that subclasses may update.
 */
package com.zendator.galnoto.tools.download

import java.util.concurrent.atomic.AtomicBoolean

abstract class IDownloader(protected val url: String, protected val fileName: String, protected val galnoToUploaderListener: GalnoToDownloaderListener) {
    var downloading = AtomicBoolean(false)
    abstract fun download()
    abstract fun cancel()
}
