package app.image6

import android.graphics.Bitmap

/**
 * Hears the outcome of a bitmap load: the bitmap, or null when the load failed.
 */
interface BitmapCallback {
    fun onBitmapLoaded(resource: Bitmap?)
}
