/*
 * ImageResource serves drawable resource ids by index, loading one into a PhotoView through
 * ImageLoader or decoding it and saving it as a JPEG in the app's save directory. After saving, it
 * asks the media scanner to index the new file.
 */
package com.zendator.galnoto.media.activity.browser

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection

import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.storage.file.FileUtils
import com.zendator.library.views.photo.PhotoView
import com.zendator.galnoto.GalnoToApplication

class ImageResource(private val imageResourceList :MutableList<Int> )  : IImageData<Int> {
    override fun setData(index: Int, t: Int) {
        if (index < getCount()) imageResourceList[index] = t

    }
    /**
     * Any exception leads to null, including an index out of range (there is no bounds check here)
     * and a null decode caught by the !! operator.
     */
    override fun download(context: Context, index: Int): String? {
        var path: String? = null
        var srcBitmap: Bitmap? = null
        try {
            srcBitmap =
                BitmapFactory.decodeResource(
                    context.resources,
                    imageResourceList[index]
                )
            val app = GalnoToApplication.getInstance()
            val options = app.fileBrowser
            val formatStr = options.getSaveImageFilePath() + System.currentTimeMillis().toString()
            // The file name is the save path with the current time in milliseconds appended, so
            // "/x/" and 12345 give "/x/12345.jpg".
            path = String.format("%s.jpg", formatStr)
            FileUtils.saveBitmap(srcBitmap!!, path, 100)
            // The scan registers the new file with the media provider so that gallery apps can
            // list it.
            MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
        } catch (e: Exception) {
            return null
        } finally {
            // The decoded bitmap is recycled on both success and failure, because saveBitmap has
            // already written it out by this point.
            if (srcBitmap != null) srcBitmap.recycle()
        }
        return path
    }

    override fun getCount(): Int {
       return imageResourceList.size
    }

    override fun intoImageView(
        context: Context,
        index: Int,
        imageView: PhotoView,
        width: Int,
        height: Int
    ) {
        if (index < getCount()){
            val imageLoader =
                ImageLoader.ridCreate(imageResourceList[index], context, imageView)
            // ridCreate may return null, in which case the view is left unchanged.
            imageLoader?.loadResource(width, height)
        }
    }
}
