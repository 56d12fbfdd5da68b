/*
 * Bridges OkHttp into Glide: the factory holds one client and hands it to every loader it builds,
 * and each loader pairs the GlideUrl, which also serves as the cache key, with an
 * OkHttpDataFetcher.
 */
package com.zendator.library.image.glide

import app.image5.OkHttpDataFetcher
import com.bumptech.glide.load.Options
import okhttp3.OkHttpClient
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class OkHttpModelLoader(private val client: OkHttpClient) : ModelLoader<GlideUrl, InputStream> {
    override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        return ModelLoader.LoadData(model, OkHttpDataFetcher(client, model))
    }

    /**
     * Returning true means this loader claims every GlideUrl it is offered.
     */
    override fun handles(url: GlideUrl): Boolean {
        return true
    }

    class OkHttpModelLoaderFactory(client: OkHttpClient) : ModelLoaderFactory<GlideUrl, InputStream> {
        private var client: OkHttpClient? = client

        override fun teardown() {}

        /**
         * Synchronized so concurrent build calls share one client; a default OkHttpClient is
         * created and kept only when the field is null.
         */
        @get:Synchronized
        private val okHttpClient: OkHttpClient
            get() = client ?: OkHttpClient().also { client = it }

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            return OkHttpModelLoader(okHttpClient)
        }
    }
}
