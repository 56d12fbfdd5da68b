/*
 * Maps VideoCover models to Bitmap loads: the model's fields form a string cache key, and a
 * VideoCoverFetcher built with the application context does the fetching; the factory only creates
 * loaders that share that context.
 */
package com.zendator.library.image.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.signature.ObjectKey
import app.image5.VideoCoverFetcher
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class VideoCoverModelLoader(private val appContext: Context) : ModelLoader<VideoCover, Bitmap> {

    override fun buildLoadData(model: VideoCover, width: Int, height: Int, options: Options): ModelLoader.LoadData<Bitmap> {
        val uri = model.uri
        val w = model.targetW
        val h = model.targetH
        val signature = model.signature
        // Glide's width and height are ignored in favour of the model's target size, and videoId
        // is left out, so models differing only in videoId share a cache entry; e.g. 320x180 with
        // signature v2 gives "<uri>|320x180|1000|v2", and the 1000 matches the value passed to the
        // fetcher below.
        val keyStr = "${uri}|${w}x$h|1000|$signature"
        val key = ObjectKey(keyStr)
        val fetcher = VideoCoverFetcher(
            appContext,
            model,
            1000L
        )
        return ModelLoader.LoadData(key, fetcher)
    }

    override fun handles(model: VideoCover): Boolean = true

    class VideoCoverModelLoaderFactory(private val appContext: Context) : ModelLoaderFactory<VideoCover, Bitmap> {
        override fun teardown() {
        }
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<VideoCover, Bitmap> {
            return VideoCoverModelLoader(appContext)
        }
    }
}
