package com.zendator.library.image.glide

import android.content.Context
import android.graphics.Bitmap
import g9.d_2
import app.image5.VideoCoverFetcher
import o8.e_2
import t8.n_2
import t8.o_2
import t8.r_2

class VideoCoverModelLoader(private val appContext: Context) : n_2<VideoCover, Bitmap> {

    override fun b(m: VideoCover, width: Int, height: Int, options: e_2): n_2.a_2<Bitmap> {
        val uri = m.uri
        val w = m.targetW
        val h = m.targetH
        val signature = m.signature
        val keyStr = "${uri}|${w}x$h|1000|$signature"
        val key = d_2(keyStr)
        val fetcher = VideoCoverFetcher(
            appContext,
            m,
            1000L
        )
        return n_2.a_2(key, fetcher)
    }

    override fun a(model: VideoCover): Boolean = true

    class VideoCoverModelLoaderFactory(private val appContext: Context) : o_2<VideoCover, Bitmap> {
        override fun d() {
        }
        override fun e(multiFactory: r_2): n_2<VideoCover, Bitmap> {
            return VideoCoverModelLoader(appContext)
        }
    }
}
