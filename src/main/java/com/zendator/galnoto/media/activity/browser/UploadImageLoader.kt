/*
 * Supplies a photo browser with pages for upload entries, each of which may hold a remote fileUrl,
 * a local file path, or neither. bindPhoto prefers the local file, decoding it and picking a scale
 * type, and loads the URL through ImageLoader only when no local path is set. getPageTitle uses
 * the opposite order. It first downloads the URL and writes it as a JPEG into the application's
 * save directory, otherwise copies the local file there, and returns the saved path.
 */
package com.zendator.galnoto.media.activity.browser

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.zendator.library.storage.file.FileUtils
import com.zendator.library.views.photo.PhotoView
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.data.bean.base.UploadImageSizeBean
import com.bumptech.glide.request.target.Target as GlideTarget
import app.image4.ImageLoaderFactory
import app.image6.ImageLoader
import app.util.ImageUtils
import java.io.File
import java.io.FileOutputStream

public class UploadImageLoader(imageUpload: MutableList<UploadImageSizeBean>, onIntoImageDataListener: PhotoBrowserSource.ItemUpdateListener) : PhotoBrowserSource {
    private val uploads: MutableList<UploadImageSizeBean>
    private val listener: PhotoBrowserSource.ItemUpdateListener

    /**
     * Returning false from both callbacks leaves Glide's default handling of the result in place.
     */
    public class NoOpRequestListener internal constructor() : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: GlideTarget<Drawable>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: GlideTarget<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            return false
        }
    }

    init {
        this.uploads = imageUpload
        this.listener = onIntoImageDataListener
    }

    // Drops the vertical offset so a tall image is shown from its top edge.
    private fun alignTop(view: PhotoView) {
        val imageMatrix: Matrix = view.getImageMatrix()
        val fArr = FloatArray(9)
        imageMatrix.getValues(fArr)
        // setTranslate replaces the whole matrix, so only a shift by minus the current vertical
        // translation reaches setDisplayMatrix.
        imageMatrix.setTranslate(0.0f, -fArr[5])
        view.setDisplayMatrix(imageMatrix)
    }

    private fun loadGif(context: Context, localPath: String, view: PhotoView, width: Int, height: Int) {
        val loaderFromPath = ImageLoaderFactory.fromPath(localPath, context, view)
        if (loaderFromPath != null) {
            loaderFromPath.loadInto(width, height)
        }
        view.setScaleType(ImageView.ScaleType.FIT_CENTER)
    }

    override fun getPageTitle(context: Context, position: Int): String? {
        var target: String? = null
        if (position < getCount()) {
            if (!this.uploads[position].fileUrl.isNullOrEmpty()) {
                // If loadBitmapSync returns null, nothing is saved and the returned path stays
                // null.
                val bitmapLoadBitmapSync = ImageLoader.loadBitmapSync(context, ImageLoaderFactory.createUrlLoader(this.uploads[position].fileUrl!!), null, null, null, null)
                if (bitmapLoadBitmapSync != null) {
                    // Downloaded images are always stored with a .jpg name made from the save path
                    // and the current millisecond count.
                    val strFormat = String.format("%s%s.jpg", GalnoToApplication.getInstance().getFileBrowser().getSaveImageFilePath(), System.currentTimeMillis().toString())
                    try {
                        val file = File(strFormat)
                        // Missing parent directories are created first so the output stream can
                        // open the file.
                        if (file.getParentFile() != null && !file.getParentFile().exists()) {
                            file.getParentFile().mkdirs()
                        }
                        // use closes the stream even when compress throws; 100 is the highest JPEG
                        // quality.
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
                val uploadImageLocalBean = this.uploads[position].uploadImageLocal
                // With no URL, a non-empty local path is copied instead, keeping a gif extension
                // when its MIME type mentions gif.
                if (!uploadImageLocalBean?.localFile.isNullOrEmpty()) {
                    val localFile = this.uploads[position].uploadImageLocal!!.localFile
                    val strS = if (ImageUtils.getMimeType(localFile)?.lowercase()?.contains("gif") == true) "gif" else "jpg"
                    val strFormat2 = String.format("%s%s." + strS, GalnoToApplication.getInstance().getFileBrowser().getSaveImageFilePath(), System.currentTimeMillis().toString())
                    if (FileUtils.copyFile(File(localFile), File(strFormat2))) {
                        target = strFormat2
                    }
                } else {
                    // Posted to the main looper so the toast is shown on the main thread whichever
                    // thread runs this; the result stays null.
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(context, "图片已经找不到了~", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        // Null for an out-of-range position, a failed download, save or copy, or an entry with
        // neither source.
        return target
    }

    override fun bindPhoto(context: Context, position: Int, imageView: PhotoView, width: Int, height: Int) {
        if (position < getCount()) {
            val uploadImageLocalBean = this.uploads[position].uploadImageLocal
            // Here a non-empty local path wins over fileUrl, which is the reverse of getPageTitle.
            if (!uploadImageLocalBean?.localFile.isNullOrEmpty()) {
                val localFile = this.uploads[position].uploadImageLocal!!.localFile
                try {
                    val mimeType = ImageUtils.getMimeType(localFile)
                    if (mimeType != null && mimeType.lowercase().contains("gif")) {
                        loadGif(context, localFile, imageView, width, height)
                    } else {
                        val bitmapDecodeScaled = ImageUtils.decodeScaled(localFile, width, height)
                        if (bitmapDecodeScaled != null) {
                            imageView.setImageBitmap(bitmapDecodeScaled)
                            // A wider-than-view bitmap gets FIT_CENTER and a taller one gets
                            // CENTER_CROP; because the second test is the reciprocal of the first,
                            // the last branch runs only when the aspect ratios are equal.
                            if (bitmapDecodeScaled.getWidth().toFloat() / bitmapDecodeScaled.getHeight() > width.toFloat() / height.toFloat()) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
                            } else if (bitmapDecodeScaled.getHeight().toFloat() / bitmapDecodeScaled.getWidth() > height.toFloat() / width.toFloat()) {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                                imageView.post(Runnable { alignTop(imageView) })
                            } else {
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
                            }
                        }
                    }
                    // Returning here means the URL is never tried once a local path exists, even
                    // when decodeScaled returns null and nothing is shown.
                    return
                } catch (e: Exception) {
                    // Any exception in the MIME lookup or in decoding falls back to the factory
                    // loader for the same path.
                    loadGif(context, localFile, imageView, width, height)
                    return
                }
            }
            if (!this.uploads[position].fileUrl.isNullOrEmpty()) {
                // Remote images are loaded at the requested size with the no-op listener, so
                // nothing is reported to listener.
                ImageLoader.loadSizedImageWithListener(context, ImageLoaderFactory.createUrlLoader(this.uploads[position].fileUrl!!), imageView, width, height, NoOpRequestListener())
            } else {
                // With neither source, the view's bitmap is cleared.
                imageView.setImageBitmap(null)
            }
        }
    }

    override fun getCount(): Int {
        return this.uploads.size
    }
}
