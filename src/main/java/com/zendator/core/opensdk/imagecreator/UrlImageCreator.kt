/*
 * Loads the image at imageUrl on a background executor at a size of 210 by 168 dp, encodes it to
 * bytes, and posts the result through ShareHandler to the listener that createBitmap set. A failed
 * or empty load arrives as null bytes. A subclass can replace onBitmapCreatedListener before
 * calling startCreateBitmap to intercept the result.
 */
package com.zendator.core.opensdk.imagecreator

import com.zendator.core.opensdk.imagecreator.IShareImgCreator.OnBitmapCreatedListener
import android.content.Context
import android.os.Handler
import android.os.Message
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.handler.UiHandler
import com.zendator.library.image.loader.ImageEngine
import com.zendator.library.tools.BitmapMath
import com.zendator.library.tools.UiUtils
import executor.TaskExecutor
import java.util.concurrent.ExecutionException

open class UrlImageCreator(
    protected var context: Context,
    protected var imageUrl: String?
) : IShareImgCreator {
    /**
     * ShareHandler reads this when the message arrives, so it must be set before startCreateBitmap
     * runs, as createBitmap does.
     */
    protected var onBitmapCreatedListener: OnBitmapCreatedListener? = null

    private val handler: Handler = ShareHandler(this)

    override fun createBitmap(listener: OnBitmapCreatedListener) {
        onBitmapCreatedListener = listener
        startCreateBitmap()
    }

    protected fun startCreateBitmap() {
        TaskExecutor.getInstance().execute {
            var bytes: ByteArray? = null
            try {
                val loadUrl = ImageLoader.generateUrl(imageUrl)
                val loadBitmap = ImageEngine.getBitmap(
                    context,
                    loadUrl,
                    UiUtils.dp2px(context, 210f),
                    UiUtils.dp2px(context, 168f),
                    false,
                    false
                )
                if (loadBitmap != null) {
                    bytes = BitmapMath.bmpToByteArray(loadBitmap, 128)
                }
            } catch (e: ExecutionException) {
                // Load failure is reported as null bytes.
            } catch (e: InterruptedException) {
                // Load failure is reported as null bytes.
            }
            // This is reached after the try completes or after one of the two caught exceptions;
            // bytes stays null unless a bitmap was loaded and encoded.
            val msg = handler.obtainMessage()
            msg.obj = bytes
            msg.sendToTarget()
        }
    }

    class ShareHandler(ref: UrlImageCreator) : UiHandler<UrlImageCreator?>(ref) {
        override fun handleMessage(msg: Message) {
            // When getWRef() yields null, the result is dropped and no listener is called.
            val target = getWRef() ?: return
            target.onBitmapCreatedListener?.onImgCreated(msg.obj as? ByteArray)
        }
    }
}
