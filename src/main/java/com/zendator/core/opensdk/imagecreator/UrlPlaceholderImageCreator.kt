/*
 * Adds a fallback to the URL loader: when the URL is blank or the URL load yields null, the bitmap
 * from resource rid is decoded, cropped and scaled to 210 by 168 dp, then encoded to bytes.
 * createBitmap swaps the parent's listener for a wrapper, so the parent's ShareHandler delivers
 * into the wrapper, which either forwards the bytes or starts the fallback. The fallback posts
 * through this class's own handler straight to the caller's listener, so a null from the resource
 * is reported as it is and not retried.
 */
package com.zendator.core.opensdk.imagecreator

import com.zendator.core.opensdk.imagecreator.IShareImgCreator.OnBitmapCreatedListener
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Message
import com.zendator.library.handler.UiHandler
import com.zendator.library.tools.BitmapMath
import com.zendator.library.tools.UiUtils
import executor.TaskExecutor

class UrlPlaceholderImageCreator(
    context: Context,
    url: String?,
    private val rid: Int
) : UrlImageCreator(context, url) {

    private val handler: UrlPlaceholderImageCreatorHandler = UrlPlaceholderImageCreatorHandler(this)
    /**
     * This is the caller's listener, and both delivery paths end here.
     */
    private var onBitmapCreatedProxyListener: OnBitmapCreatedListener? = null

    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            var halfHeight = height / 2
            var halfWidth = width / 2
            while (true) {
                // Each pass doubles inSampleSize and also halves the halves. For example,
                // 4000x3200 against 420x336 starts with halves 1600 and 2000 and passes at 1 and
                // at 2 (400 and 500). At 4 it gives 100 < 336, so 4 is returned.
                if (halfHeight / inSampleSize < reqHeight || halfWidth / inSampleSize < reqWidth) {
                    break
                }
                inSampleSize *= 2
                halfHeight /= 2
                halfWidth /= 2
            }
        }
        return inSampleSize
    }

    private fun centerCropToRatio(bitmap: Bitmap, reqWidth: Int, reqHeight: Int): Bitmap {
        val targetRatio = reqWidth.toFloat() / reqHeight
        val bitmapRatio = bitmap.width.toFloat() / bitmap.height
        return when {
            // For a request of 420x336 (ratio 1.25), a 1000x600 bitmap has a width of 600*1.25 =
            // 750 cropped around its center.
            bitmapRatio > targetRatio -> {
                val newWidth = (bitmap.height * targetRatio).toInt()
                BitmapMath.cropHorizontalCenter(bitmap, newWidth)
            }
            bitmapRatio < targetRatio -> {
                val newHeight = (bitmap.width / targetRatio).toInt()
                BitmapMath.cropVerticalCenter(bitmap, newHeight)
            }
            else -> bitmap
        }
    }

    private fun decodeScaledBitmap(rid: Int, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // With inJustDecodeBounds set, this decode fills only outWidth and outHeight for the
        // sample-size step.
        BitmapFactory.decodeResource(context.resources, rid, options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        val decoded = BitmapFactory.decodeResource(context.resources, rid, options) ?: return null
        val cropped = centerCropToRatio(decoded, reqWidth, reqHeight)
        // This is recycled only when cropping produced a new bitmap, so the bitmap that is
        // returned is never freed.
        if (cropped != decoded) {
            decoded.recycle()
        }
        return if (cropped.width != reqWidth || cropped.height != reqHeight) {
            Bitmap.createScaledBitmap(cropped, reqWidth, reqHeight, true).also { scaled ->
                if (scaled != cropped) {
                    cropped.recycle()
                }
            }
        } else {
            cropped
        }
    }

    private fun loadCreateBitmap() {
        TaskExecutor.getInstance().execute {
            val reqWidth = UiUtils.dp2px(context, 210f)
            val reqHeight = UiUtils.dp2px(context, 168f)
            val bitmap = decodeScaledBitmap(rid, reqWidth, reqHeight)
            val bytes = if (bitmap != null) {
                BitmapMath.bmpToByteArray(bitmap, 128)
            } else {
                null
            }
            // The bitmap is freed after encoding, since only the bytes leave this method.
            bitmap?.recycle()
            val msg = handler.obtainMessage()
            msg.obj = bytes
            msg.sendToTarget()
        }
    }

    override fun createBitmap(listener: OnBitmapCreatedListener) {
        onBitmapCreatedProxyListener = listener
        onBitmapCreatedListener = object : OnBitmapCreatedListener {
            override fun onImgCreated(bytes: ByteArray?) {
                if (bytes == null) {
                    loadCreateBitmap()
                } else {
                    onBitmapCreatedProxyListener?.onImgCreated(bytes)
                }
            }
        }
        // A blank or null URL goes straight to the resource.
        if (imageUrl.isNullOrBlank()) {
            loadCreateBitmap()
        } else {
            super.startCreateBitmap()
        }
    }

    class UrlPlaceholderImageCreatorHandler(
        ref: UrlPlaceholderImageCreator
    ) : UiHandler<UrlPlaceholderImageCreator?>(ref) {

        override fun handleMessage(msg: Message) {
            val target = getWRef() ?: return
            target.onBitmapCreatedProxyListener?.onImgCreated(msg.obj as? ByteArray)
        }
    }

}
