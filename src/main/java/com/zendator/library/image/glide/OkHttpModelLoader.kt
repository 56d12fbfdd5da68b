package com.zendator.library.image.glide

import app.image5.OkHttpDataFetcher
import com.bumptech.glide.load.Options as e_2
import okhttp3.OkHttpClient
import com.bumptech.glide.load.model.GlideUrl as h_2
import com.bumptech.glide.load.model.ModelLoader as n_2
import com.bumptech.glide.load.model.ModelLoaderFactory as o_2
import com.bumptech.glide.load.model.MultiModelLoaderFactory as r_2
import java.io.InputStream

/**
 * The model itself serves as the key, and fetching goes to OkHttpDataFetcher with the shared
 * client.
 */
class OkHttpModelLoader(private val client: OkHttpClient) : n_2<h_2, InputStream> {
    override fun buildLoadData(model: h_2, width: Int, height: Int, options: e_2): n_2.LoadData<InputStream> {
        return n_2.LoadData(model, OkHttpDataFetcher(client, model))
    }

    override fun handles(url: h_2): Boolean {
        return true
    }

    class OkHttpModelLoaderFactory(client: OkHttpClient) : o_2<h_2, InputStream> {
        private var client: OkHttpClient? = client

        override fun teardown() {}

        /**
         * Synchronized, so concurrent calls to e all get the same client, and a fallback
         * OkHttpClient is created at most once.
         */
        @get:Synchronized
        private val okHttpClient: OkHttpClient
            get() = client ?: OkHttpClient().also { client = it }

        override fun build(multiFactory: r_2): n_2<h_2, InputStream> {
            return OkHttpModelLoader(okHttpClient)
        }
    }
}
