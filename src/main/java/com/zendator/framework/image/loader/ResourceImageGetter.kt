/*
 * Loads a drawable resource into a Bitmap synchronously. submit().get() blocks the calling thread
 * until Glide finishes, which is why callers must stay off the main thread.
 */
package com.zendator.framework.image.loader

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop as m
import com.bumptech.glide.request.RequestOptions

class ResourceImageGetter(private val resourceId: Int, private val context: Context) {

    fun getCircleBitmapResource(size: Int): Bitmap {
        return Glide.with(context)
            .asBitmap()
            .load(resourceId)
            .apply(
                RequestOptions()
                    .override(size)
                    .transform(m())
            )
            .submit()
            .get()
    }
}
