package com.zendator.library.image.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.signature.ObjectKey as d_2
import app.image5.VideoCoverFetcher
import com.bumptech.glide.load.Options as e_2
import com.bumptech.glide.load.model.ModelLoader as n_2
import com.bumptech.glide.load.model.ModelLoaderFactory as o_2
import com.bumptech.glide.load.model.MultiModelLoaderFactory as r_2

class VideoCoverModelLoader(private val appContext: Context) : n_2<VideoCover, Bitmap> {

    override fun buildLoadData(m: VideoCover, width: Int, height: Int, options: e_2): n_2.LoadData<Bitmap> {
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
        return n_2.LoadData(key, fetcher)
    }

    override fun handles(model: VideoCover): Boolean = true

    class VideoCoverModelLoaderFactory(private val appContext: Context) : o_2<VideoCover, Bitmap> {
        override fun teardown() {
        }
        override fun build(multiFactory: r_2): n_2<VideoCover, Bitmap> {
            return VideoCoverModelLoader(appContext)
        }
    }
}
