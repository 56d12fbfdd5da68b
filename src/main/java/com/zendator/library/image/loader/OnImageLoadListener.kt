package com.zendator.library.image.loader

import android.graphics.Bitmap

/** Told the loaded bitmap, or null when the load failed. */
interface OnImageLoadListener {
    fun loadFinished(bitmap: Bitmap?)
}
