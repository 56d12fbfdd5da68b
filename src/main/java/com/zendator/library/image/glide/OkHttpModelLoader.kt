package com.zendator.library.image.glide

import app.image5.OkHttpDataFetcher
import o8.e_2
import okhttp3.OkHttpClient
import t8.h_2
import t8.n_2
import t8.o_2
import t8.r_2
import java.io.InputStream

/**
 * The model itself serves as the key, and fetching goes to OkHttpDataFetcher with the shared
 * client.
 */
class OkHttpModelLoader(private val client: OkHttpClient) : n_2<h_2, InputStream> {
    override fun b(model: h_2, width: Int, height: Int, options: e_2): n_2.a_2<InputStream> {
        return n_2.a_2(model, OkHttpDataFetcher(client, model))
    }

    override fun a(url: h_2): Boolean {
        return true
    }

    class OkHttpModelLoaderFactory(client: OkHttpClient) : o_2<h_2, InputStream> {
        private var client: OkHttpClient? = client

        override fun d() {}

        /**
         * Synchronized, so concurrent calls to e all get the same client, and a fallback
         * OkHttpClient is created at most once.
         */
        @get:Synchronized
        private val okHttpClient: OkHttpClient
            get() = client ?: OkHttpClient().also { client = it }

        override fun e(multiFactory: r_2): n_2<h_2, InputStream> {
            return OkHttpModelLoader(okHttpClient)
        }
    }
}
