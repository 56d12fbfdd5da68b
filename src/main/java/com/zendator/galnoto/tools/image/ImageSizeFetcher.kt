/*
 * Requests an image's size pair from FetchImageSizeApi under the given tag and passes it, with the
 * same url, to the callback.
 */
package com.zendator.galnoto.tools.image

import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.FetchImageSizeApi

/**
 * 用于获取图片尺寸
 */
open class ImageSizeFetcher {
    open fun fetchImageSize(tag:String,url:String,callback:(url:String,pair:Pair<Int,Int>)->Unit){
        FetchImageSizeApi(url).request(tag,object : HttpListener<Pair<Int, Int>> {
            // A null result produces no callback.
            override fun requestSuccess(t: Pair<Int, Int>?) {
                if (t!=null){
                    callback.invoke(url,t)
                }
            }
            // Failures are ignored, so the caller gets no callback for them.
            override fun requestFailed(code: Int, msg: String) {
            }
        })
    }
}
