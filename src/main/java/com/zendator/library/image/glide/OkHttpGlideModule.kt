/*
 * Sets up Glide's registry: GlideUrl requests go through an OkHttp client built with
 * ImageRequestInterceptor, and VideoCover models get a loader that produces Bitmaps.
 */
package com.zendator.library.image.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import app.image5.ImageRequestInterceptor
import okhttp3.OkHttpClient
import com.bumptech.glide.load.model.GlideUrl
import java.io.InputStream

class OkHttpGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client = OkHttpClient.Builder()
            .addInterceptor(ImageRequestInterceptor())
            .build()
        // replace removes Glide's default GlideUrl-to-InputStream loaders, so network image
        // requests use this client instead of the built-in one.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpModelLoader.OkHttpModelLoaderFactory(client)
        )
        val appContext = context.applicationContext
        registry.append(
            VideoCover::class.java,
            Bitmap::class.java,
            VideoCoverModelLoader.VideoCoverModelLoaderFactory(appContext)
        )
    }


}
