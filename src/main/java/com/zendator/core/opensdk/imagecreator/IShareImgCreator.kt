/*
 * Asynchronous image-byte producer that reports its result, possibly null, to a listener.
 */
package com.zendator.core.opensdk.imagecreator

interface IShareImgCreator {
    interface OnBitmapCreatedListener {
        fun onImgCreated(bytes: ByteArray?)
    }

    fun createBitmap(listener: OnBitmapCreatedListener)
}
