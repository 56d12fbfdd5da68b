/*
 * Produces a thumbnail by first trying the URL through the base class and falling back to a local
 * drawable when that yields null or the URL is blank. The fallback decodes with a power-of-two
 * sample size, crops to the 210:168 aspect ratio and scales to the exact target. It then
 * compresses to bytes on the background executor and posts through its own handler. The base
 * listener is replaced by a wrapper that forwards bytes to the caller's listener, stored in
 * listener2, or starts the fallback on null.
 */
package thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Message
import app.util.ImageUtils
import app.util.ScreenMetrics
import executor.BackgroundExecutor
import thumbnail.ImageGenerator.ShareListener
import weakhandler.WeakMainHandler

// 将本地资源图片转换成 bitmap，并对图片进行裁剪
class ResourceThumbnailLoader(context: Context, url: String?, size: Int): BaseThumbnailLoader(context, url) {

    /**
     * This is the caller's listener, while the inherited listener field holds the retrying
     * wrapper.
     */
    private var listener2: ShareListener? = null
    /**
     * This is passed to decodeScaledResource as the resource id.
     */
    private val size: Int
    private val resourceHandler = ResourceThumbnailHandler(this)
    override fun generate(listener: ShareListener) {
        this.listener2 = listener
        this.listener = object: ShareListener {
            override fun onImage(image: ByteArray?) {
                if (image == null) {
                    // 生成缩略图失败，使用默认缩略图重新生成
                    loadResourceAsync()
                } else {
                    val shareListener: ShareListener? = listener2
                    shareListener?.onImage(image)
                }
            }
        }
        // A null or blank URL skips the network attempt entirely.
        if (!url.isNullOrBlank()) {
            loadThumbnailAsync()
        } else {
            loadResourceAsync()
        }
    }

    /**
     * Calculate the decode sample size
     * */
    private fun calculateInSampleSize(options: BitmapFactory.Options, targetWidth: Int, targetHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // Example: for a 1000x800 source and a 420x336 target, halfHeight is 400 and halfWidth is
        // 500. Both pass the check, so inSampleSize becomes 2 and the halves become 200 and 250.
        // Then 200/2 = 100 < 336 stops the loop, returning 2 (about 500x400 decoded).
        if (height > targetHeight || width > targetWidth) {
            var halfHeight = height / 2
            var halfWidth = width / 2

            while (halfHeight / inSampleSize >= targetHeight && halfWidth / inSampleSize >= targetWidth) {
                inSampleSize *= 2
                halfHeight /= 2
                halfWidth /= 2
            }
        }

        return inSampleSize
    }

    private fun scaleBitmap(origin: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        var origin = origin
        // 裁剪, 使得截取的 bitmap 的长宽比和目标图片的长宽比一致
        val tarRatio = targetWidth.toFloat() / targetHeight
        val oriRatio = origin.width.toFloat() / origin.height
        if (oriRatio > tarRatio) {
            // ori bitmap 更宽，裁剪 ori bitmap 的宽
            val newWidth = (origin.height * tarRatio).toInt()
            origin = ImageUtils.cropWidth(origin, newWidth)
        } else if (oriRatio < tarRatio) {
            // ori bitmap 更瘦，裁剪 ori bitmap 的高
            val newHeight = (origin.width / tarRatio).toInt()
            origin = ImageUtils.cropHeight(origin, newHeight)
        }
        return origin
    }

    /**
     * Decode the resource bitmap, scale to target size, and crop fit to target ratio
     * */
    private fun decodeScaledResource(resId: Int, targetWidth: Int, targetHeight: Int): Bitmap? {
        // Decode an approximately scaled bitmap
        val options = BitmapFactory.Options()
        // This pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(context.resources, resId, options)
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight)
        options.inJustDecodeBounds = false // Decode bitmap with inSampleSize set
        // A failed real decode returns null, which ends as null bytes for the listener.
        val origin = BitmapFactory.decodeResource(context.resources, resId, options) ?: return null
        val cropped: Bitmap = scaleBitmap(origin, targetWidth, targetHeight)
        // Recycles only when cropping produced a new bitmap, so the bitmap still in use is never
        // recycled.
        if (cropped != origin) {
            origin.recycle()
        }

        // Create final bitmap by scaling the cropped bitmap to target width and height
        if (cropped.width == targetWidth && cropped.height == targetHeight) {
            // no need to scale
            return cropped
        }
        val scaled = Bitmap.createScaledBitmap(cropped, targetWidth, targetHeight, true)
        // createScaledBitmap can return its input, so recycling is skipped in that case.
        if (scaled != cropped) {
            cropped.recycle()
        }
        return scaled
    }

    private fun loadResourceAsync() {
        val loader = this
        BackgroundExecutor.getInstance().execute{decodeResourceInBackground(loader)}
    }

    companion object {

        // Executed in background thread
        private fun decodeResourceInBackground(loader: ResourceThumbnailLoader) {
            // These are the same 210x168 dp as the network path, so both sources yield equal
            // sizes.
            val targetWidth: Int = ScreenMetrics.dpToPx(loader.context, 210f)
            val targetHeight = ScreenMetrics.dpToPx(loader.context, 168f)
            val bitmap: Bitmap? = loader.decodeScaledResource(loader.size, targetWidth, targetHeight)
            var image: ByteArray? = null
            if (bitmap != null) {
                image = ImageUtils.compressToLimit(bitmap, 128)
            }
            // The bitmap is recycled only after compression has copied it into bytes.
            bitmap?.recycle()
            // A message is posted even for null bytes.
            val message: Message = loader.resourceHandler.obtainMessage()
            message.obj = image
            message.sendToTarget()
        }
    }

    /**
     * Delivers straight to listener2, bypassing the wrapper, so a failed resource decode reports
     * null instead of starting another fallback.
     */
    class ResourceThumbnailHandler constructor(loader: ResourceThumbnailLoader): WeakMainHandler<ResourceThumbnailLoader?>(
        loader) {
        override fun handleMessage(msg: Message) {
            val loader: ResourceThumbnailLoader? = getTarget()
            if (loader != null) {
                val listener: ShareListener? = loader.listener2
                listener?.onImage(msg.obj as? ByteArray)
            }
        }

    }

    init {
        this.size = size
    }
}
