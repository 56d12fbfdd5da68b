/*
 * Downloads through the NIM SDK storage service to fileName and maps the SDK callbacks to listener
 * result codes. download() starts the transfer and keeps only a weak reference to the returned
 * future. cancel() can therefore abort it only while something else still holds that future. No
 * progress is reported, and downloading is never changed.
 */
package com.zendator.galnoto.tools.download

import com.zendator.library.shslog.Logger
import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.RequestCallback
import java.lang.ref.WeakReference

class NimDownloader(url: String, fileName: String, galnoToUploaderListener: GalnoToDownloaderListener) : IDownloader(url, fileName, galnoToUploaderListener) {
    private var abortableFutureWeak: WeakReference<AbortableFuture<Void>>? = null
    /**
     * Does nothing if download() was never called or the future has already been collected.
     */
    override fun cancel() {
        if (abortableFutureWeak != null) {
            if (abortableFutureWeak!!.get() != null) {
                abortableFutureWeak!!.get()!!.abort()
            }
        }
    }

    override fun download() {
        val future = NIMSDK.getNosService()
            .download(url,
                null,
                fileName)
        abortableFutureWeak = WeakReference(future)
        future.setCallback(object : RequestCallback<Void?> {
            override fun onSuccess(param: Void?) {
                galnoToUploaderListener.complete(GalnoToDownloaderListener.DOWNLOAD_SUCCESS, fileName)
            }

            override fun onFailed(code: Int) {
                Logger.i("image_nim_upload", "download image failed : %d", code)
                // SDK failure code 4 maps to DOWNLOAD_NO_EXIST, and every other code maps to
                // DOWNLOAD_FAILURE.
                if (code == 4) {
                    galnoToUploaderListener.complete(GalnoToDownloaderListener.DOWNLOAD_NO_EXIST, fileName)
                } else {
                    galnoToUploaderListener.complete(GalnoToDownloaderListener.DOWNLOAD_FAILURE, fileName)
                }
            }

            // Thrown errors are logged and reported the same way as ordinary failures.
            override fun onException(exception: Throwable) {
                Logger.e("image_nim_upload", "download image exception : ", exception)
                galnoToUploaderListener.complete(GalnoToDownloaderListener.DOWNLOAD_FAILURE, fileName)
            }
        })
    }
}
