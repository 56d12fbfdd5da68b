/*
 * Base for download jobs holding the source URL, target file name, a Callback2 listener and an
 * atomic cancel flag.
 */
package app.callback3

import java.util.concurrent.atomic.AtomicBoolean

abstract class DownloadTask(
    protected val url: String,
    protected val fileName: String,
    galnoToUploaderListener: Callback2
) {
    protected val listener: Callback2 = galnoToUploaderListener
    val cancelled: AtomicBoolean = AtomicBoolean(false)

    abstract fun execute()
}
