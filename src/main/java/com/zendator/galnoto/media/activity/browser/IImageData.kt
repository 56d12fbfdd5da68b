/*
 * Describes an indexed image source for a browser: count, display into a PhotoView, synchronous
 * save to a path, and in-place replacement.
 */
package com.zendator.galnoto.media.activity.browser

import android.content.Context
import com.zendator.library.views.photo.PhotoView

interface IImageData<T> {
   fun getCount():Int
   fun intoImageView(context: Context, index: Int, imageView: PhotoView, width:Int,height:Int)
   fun download(context: Context, index: Int):String? // 这里是同步下载
   fun setData(index: Int, t: T)

   interface OnIntoImageDataListener<T>{
      fun onResult(result: Int, data: T)
   }
}
