/*
 * Supplies a photo browser with pages for image URLs and reports loads to the listener. Code 0
 * means the image is ready, 1 means the load failed, and 2 means the server answered 403. On each
 * bind, a StatusCodeInterceptor is registered for the URL. A 403 sends the page index to
 * ExpiredUrlHandler, which unregisters the URL and blanks its entry in the shared list. A blank
 * entry then makes bindPhoto clear the view and makes getPageTitle show a toast and return an
 * empty string. Otherwise getPageTitle downloads the URL and saves it as a JPEG in the
 * application's save directory.
 */
package com.zendator.galnoto.media.activity.browser

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Message
import android.widget.Toast
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.zendator.library.views.photo.PhotoView
import com.zendator.galnoto.GalnoToApplication
import com.bumptech.glide.request.target.Target as GlideTarget
import app.image2.StatusCodeInterceptor
import app.image4.ImageLoaderFactory
import app.image5.ImageRequestInterceptor
import app.image6.ImageLoader
import weakhandler.WeakMainHandler
import java.io.File
import java.io.FileOutputStream

public class UrlImageLoader(imageUrls: MutableList<String>, onIntoImageDataListener: PhotoBrowserSource.ItemUpdateListener) : PhotoBrowserSource {
    private val urls: MutableList<String>
    private val listener: PhotoBrowserSource.ItemUpdateListener
    /**
     * Built during construction with this loader; it reads urls and listener only when a message
     * arrives, and by then init has assigned them.
     */
    private val handler = ExpiredUrlHandler(this)

    // Clears an image URL that the server rejected and tells the listener about it.
    public class ExpiredUrlHandler(urlImageLoader: UrlImageLoader) : WeakMainHandler<UrlImageLoader>(urlImageLoader) {
        override fun handleMessage(msg: Message) {
            val index = msg.arg1
            // A null reference counts as size 0, so the message is dropped.
            val size: Int = getReference()?.urls?.size ?: 0
            if (index < size) {
                val urlInterceptor = getReference()?.urls?.getOrNull(msg.arg1)
                if (urlInterceptor != null) {
                    ImageRequestInterceptor.unregister(urlInterceptor)
                }
                // The entry is blanked rather than removed, so the page positions stay the same.
                getReference()?.urls?.set(msg.arg1, "")
                // The listener gets code 2 together with the URL as it was before blanking.
                getReference()?.listener?.onItemUpdated(2, urlInterceptor ?: "")
            }
        }
    }

    init {
        this.urls = imageUrls
        this.listener = onIntoImageDataListener
    }

    override fun getPageTitle(context: Context, position: Int): String? {
        var target: String? = null
        if (position < getCount()) {
            if (!this.urls[position].isNullOrEmpty()) {
                // If the bitmap is null, nothing is saved and the result stays null.
                val bitmapLoadBitmapSync = ImageLoader.loadBitmapSync(context, ImageLoaderFactory.createUrlLoader(this.urls[position]), null, null, null, null)
                if (bitmapLoadBitmapSync != null) {
                    val strFormat = String.format("%s%s.jpg", GalnoToApplication.getInstance().getFileBrowser().getSaveImageFilePath(), System.currentTimeMillis().toString())
                    try {
                        val file = File(strFormat)
                        if (file.getParentFile() != null && !file.getParentFile().exists()) {
                            file.getParentFile().mkdirs()
                        }
                        FileOutputStream(file).use { fileOutputStream ->
                            bitmapLoadBitmapSync.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                            fileOutputStream.flush()
                        }
                        target = strFormat
                    } catch (e: Exception) {
                        // A failed save leaves the result null.
                    }
                }
            } else {
                handler.post {
                    Toast.makeText(context, "图片已经找不到了~", Toast.LENGTH_SHORT).show()
                }
                // An empty string, not null, marks a URL that was cleared or never set.
                target = ""
            }
        }
        return target
    }

    override fun bindPhoto(context: Context, position: Int, imageView: PhotoView, width: Int, height: Int) {
        if (position < getCount()) {
            if (this.urls[position].length > 0) {
                // A 403 marks the URL as expired; the handler then clears it.
                ImageRequestInterceptor.register(this.urls[position], StatusCodeInterceptor(object : StatusCodeInterceptor.StatusCodeListener {
                    override fun onStatusError(statusCode: Int) {
                        if (statusCode == 403) {
                            val message = handler.obtainMessage()
                            // The page position travels in arg1 and is checked against the list
                            // size when the message is handled.
                            message.arg1 = position
                            message.sendToTarget()
                        }
                    }
                }))
                ImageLoader.loadSizedImageWithListener(context, ImageLoaderFactory.createUrlLoader(this.urls[position]), imageView, width, height, object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: GlideTarget<Drawable>, isFirstResource: Boolean): Boolean {
                        // urls[position] is read when the callback fires, so if the entry was
                        // blanked in the meantime the listener receives an empty string.
                        listener.onItemUpdated(1, urls[position])
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: GlideTarget<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        listener.onItemUpdated(0, urls[position])
                        return false
                    }
                })
            } else {
                imageView.setImageBitmap(null)
            }
        }
    }

    override fun getCount(): Int {
        return this.urls.size
    }
}
