/*
 * Supplies a photo browser with pages backed by local files. bindPhoto shows a file in a
 * PhotoView: GIF types, and any decoding failure, go to ImageLoaderFactory, and other files are
 * decoded and given a scale type based on their shape. getPageTitle copies a file into the
 * application's save directory and returns the new path. The list passed in is kept by reference,
 * so changes made through setFile and changes made by the caller show up on both sides.
 */
package com.zendator.galnoto.media.activity.browser

import android.content.Context
import android.graphics.Matrix
import android.widget.ImageView
import com.zendator.library.storage.file.FileUtils
import com.zendator.library.views.photo.PhotoView
import com.zendator.galnoto.GalnoToApplication
import app.image4.ImageLoaderFactory
import app.util.ImageUtils
import java.io.File

class LocalFileImageLoader(imageFiles: MutableList<File>, onIntoImageDataListener: PhotoBrowserSource.ItemUpdateListener) : PhotoBrowserSource {
    private val files: MutableList<File>
    private val listener: PhotoBrowserSource.ItemUpdateListener

    init {
        this.files = imageFiles
        this.listener = onIntoImageDataListener
    }

    // Drops the vertical offset so a tall image is shown from its top edge.
    private fun alignTop(view: PhotoView) {
        val imageMatrix: Matrix = view.getImageMatrix()
        val fArr = FloatArray(9)
        imageMatrix.getValues(fArr)
        // setTranslate replaces the whole matrix, so setDisplayMatrix receives only a shift by
        // minus the current vertical translation, which is index 5 of the value array.
        imageMatrix.setTranslate(0.0f, -fArr[5])
        view.setDisplayMatrix(imageMatrix)
    }

    private fun loadGif(context: Context, file: File, view: PhotoView, width: Int, height: Int) {
        val loaderFromFile = ImageLoaderFactory.fromFile(file, context, view)
        if (loaderFromFile != null) {
            loaderFromFile.loadInto(width, height)
        }
        view.setScaleType(ImageView.ScaleType.FIT_CENTER)
    }

    override fun getPageTitle(context: Context, position: Int): String? {
        var target: String? = null
        if (position < getCount()) {
            val path: File = this.files[position]
            // The copy keeps a gif extension when the MIME type mentions gif and gets jpg
            // otherwise; with save path P and a clock of 12345 ms the target is P12345.jpg.
            val strS = if (ImageUtils.getMimeType(path.path)?.lowercase()?.contains("gif") == true) "gif" else "jpg"
            val target2 = String.format("%s%s." + strS, GalnoToApplication.getInstance().getFileBrowser().getSaveImageFilePath(), System.currentTimeMillis().toString())
            if (FileUtils.copyFile(path, File(target2))) {
                target = target2
            }
        }
        // Null when the position is past the end or the copy fails.
        return target
    }

    override fun bindPhoto(context: Context, position: Int, imageView: PhotoView, width: Int, height: Int) {
        if (position < getCount()) {
            // A missing path or a directory leaves the view as it was.
            if (this.files[position].exists() && this.files[position].isFile) {
                try {
                    val mimeType = ImageUtils.getMimeType(this.files[position].path)
                    if (mimeType != null && mimeType.lowercase().contains("gif")) {
                        loadGif(context, this.files[position], imageView, width, height)
                    } else {
                        val bitmapDecodeScaled = ImageUtils.decodeScaled(this.files[position].path, width, height)
                        if (bitmapDecodeScaled != null) {
                            imageView.setImageBitmap(bitmapDecodeScaled)
                            // For a 1080x1920 view, a 1000x500 bitmap (2.0 > 0.56) gets FIT_CENTER
                            // and a 500x2000 bitmap (4.0 > 1.78) gets CENTER_CROP. The second test
                            // is the reciprocal of the first, so the last branch is reached only
                            // when the two ratios are equal.
                            if (bitmapDecodeScaled.getWidth().toFloat() / bitmapDecodeScaled.getHeight() > width.toFloat() / height.toFloat()) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
                            } else if (bitmapDecodeScaled.getHeight().toFloat() / bitmapDecodeScaled.getWidth() > height.toFloat() / width.toFloat()) {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                                // Posted to the view's queue so the top alignment runs after this
                                // call returns rather than inside it.
                                imageView.post(Runnable { alignTop(imageView) })
                            } else {
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the MIME lookup or from decoding retries the file through
                    // the factory loader.
                    loadGif(context, this.files[position], imageView, width, height)
                }
            }
        }
    }

    /**
     * Indexes at or past the end are ignored.
     */
    public fun setFile(index: Int, file: File) {
        if (index < getCount()) {
            this.files.set(index, file)
        }
    }

    override fun getCount(): Int {
        return this.files.size
    }
}
