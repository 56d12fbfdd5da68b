/*
 * ImageDataUrl serves a mutable list of image URL strings by index, saving one as a JPEG file or
 * loading one into a PhotoView and reporting result codes to the listener. Before each load it
 * registers an interceptor for that URL. A 403 response sends a message carrying the index to
 * MyHandler, which unregisters the interceptor, blanks the entry and reports code 2. From then on,
 * download treats the empty entry as missing by showing a toast and returning an empty string, and
 * intoImageView clears the view.
 */
package com.zendator.galnoto.media.activity.browser

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Message
import android.widget.Toast

import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendator.framework.image.glide.CodeErrorInterceptor
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.handler.UiHandler
import app.image5.ImageRequestInterceptor
import com.zendator.library.image.loader.ImageEngine
import com.zendator.library.views.photo.PhotoView
import com.zendator.galnoto.GalnoToApplication

import java.io.File
import java.io.FileOutputStream

class ImageDataUrl(private val imageUrls: MutableList<String>, private val onIntoImageDataListener: IImageData.OnIntoImageDataListener<String>) :
    IImageData<String> {


    /**
     * The handler is built with this instance, receives the 403 messages sent from intoImageView,
     * and is also used to post the toast in download.
     */
    private val handler = MyHandler(this)
    override fun setData(index: Int, t: String) {
        if (index < getCount()){
            imageUrls[index] = t
        }
    }


    /**
     * Returns the saved file path, an empty string when the entry at index is blank, or null when
     * index is not below getCount() or when fetching or saving fails.
     */
    override fun download(context: Context, index: Int): String? {
        if (index < getCount()){
            val imageUrl = imageUrls[index]
            return  if (imageUrl.isNotEmpty()) {
                // The stored URL goes through ImageLoader.generateUrl before the bitmap is
                // fetched, and the other arguments are passed as null.
                val bitmap = ImageEngine.getBitmap(
                    context, ImageLoader.generateUrl(
                        imageUrls[index]
                    ), null, null, null, null
                )
                var file: String? = null
                if (bitmap != null) {
                    val app = GalnoToApplication.getInstance()
                    val options = app.fileBrowser
                    // The save path is used as a plain prefix with no separator added, so a path
                    // "/x/" and time 12345 give "/x/12345.jpg".
                    val formatStr =
                        options.getSaveImageFilePath() + System.currentTimeMillis().toString()
                    file = String.format("%s.jpg", formatStr)
                    try {
                        val imageFile = File(file)
                        // Missing parent directories are created first, because FileOutputStream
                        // cannot create them.
                        if (imageFile.parentFile != null && !imageFile.parentFile.exists()) {
                            imageFile.parentFile.mkdirs()
                        }
                        // The stream is written at JPEG quality 100, and use closes it even if
                        // compress throws.
                        FileOutputStream(imageFile).use { fos ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                            fos.flush()
                        }
                    } catch (e: Exception) {
                        // Any failure while writing discards the path, so the caller gets null
                        // rather than a path to a partial file.
                        file = null
                    }
                }
                file
            } else {
                // The toast is posted through the handler instead of being shown from whatever
                // thread called download.
                handler.post {
                    Toast.makeText(context, "\u56fe\u7247\u5df2\u7ecf\u627e\u4e0d\u5230\u4e86~", Toast.LENGTH_SHORT).show()
                }
                ""
            }
        }
        return null
    }

    override fun getCount(): Int {
        return imageUrls.size
    }

    override fun intoImageView(
        context: Context,
        index: Int,
        imageView: PhotoView,
        width: Int,
        height: Int
    ) {
        if (index < getCount()){
            if(imageUrls[index].isNotEmpty()) {
                // The interceptor is keyed by this URL, and only code 403 starts the removal path.
                // Other codes are ignored here.
                ImageRequestInterceptor.register(imageUrls[index],CodeErrorInterceptor(object :
                    CodeErrorInterceptor.OnNotFoundListener{
                    override fun notFoundFail(code: Int) {
                        if (code == 403){
                            // Only the index travels in arg1. MyHandler looks up the URL again
                            // when the message is handled.
                            val message = handler.obtainMessage()
                            message.arg1 = index
                            message.sendToTarget()
                        }

                    }
                }))
                ImageEngine.loadExample(
                    context, ImageLoader.generateUrl(
                        imageUrls[index]
                    ), imageView, width, height, object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Code 1 means the load failed and code 0 means it succeeded.
                            // Returning false in both callbacks lets Glide carry on with its
                            // normal target handling.
                            onIntoImageDataListener.onResult(1, imageUrls[index])
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable?>?,
                            dataSource: com.bumptech.glide.load.DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            onIntoImageDataListener.onResult(0, imageUrls[index])
                            return false
                        }
                    }
                )
            }else{
                // A blanked entry clears whatever image the recycled view was showing.
                imageView.setImageBitmap(null)
            }
        }
    }

    class MyHandler(imageDataUrl: ImageDataUrl) :
        UiHandler<ImageDataUrl>(imageDataUrl) {

        override fun handleMessage(msg: Message) {
            // The index is checked against the list as it is at handling time. The bound falls to
            // 0 when getWRef() yields null, so nothing happens then.
            if (msg.arg1 < getWRef()?.imageUrls?.size?:0){
                val imageUrl = getWRef()?.imageUrls?.getOrNull(msg.arg1)
                imageUrl?.apply {
                    ImageRequestInterceptor.unregister(this)
                }
                // Setting the entry to "" makes later download and intoImageView calls treat it as
                // missing.
                getWRef()?.imageUrls?.set(msg.arg1,"")
                // Code 2 reports the removed URL, or "" if none was found.
                getWRef()?.onIntoImageDataListener?.onResult(2,imageUrl?: "")
            }
        }
    }



}
