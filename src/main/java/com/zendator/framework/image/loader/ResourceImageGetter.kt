package com.zendator.framework.image.loader

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.m
import com.bumptech.glide.request.RequestOptions

class ResourceImageGetter(private val resourceId: Int, private val context: Context) {

    /**
     * Blocks the calling thread until the load finishes. Glide rejects get() on the main thread,
     * and a failed load throws instead of returning.
     */
    fun getCircleBitmapResource(size: Int): Bitmap {
        return Glide.with(context)
            .b()
            .load(resourceId)
            .apply(
                RequestOptions()
                    .X(size)
                    .m0(m())
            )
            .N0()
            .get()
    }
}
