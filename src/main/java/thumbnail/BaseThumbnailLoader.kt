/*
 * Loads a remote image by URL on a background executor at 210x168 dp, compresses it to bytes, and
 * posts the bytes to the main thread. There the current listener receives them. Subclasses set
 * listener and call loadThumbnailAsync. Any failure is delivered as null bytes rather than as an
 * error.
 */
package thumbnail

import android.content.Context
import android.os.Message
import app.image4.ImageLoaderFactory
import app.image6.ImageLoader
import app.util.ImageUtils
import app.util.ScreenMetrics
import executor.BackgroundExecutor
import thumbnail.ImageGenerator.ShareListener
import weakhandler.WeakMainHandler
import java.util.concurrent.ExecutionException

// 加载网络图片，生成缩略图
abstract class BaseThumbnailLoader(context: Context, url: String?): ImageGenerator {

    protected val context: Context

    protected var url: String? = null
    private val handler = BaseThumbnailHandler(this)
    protected var listener: ImageGenerator.ShareListener? = null
    protected fun loadThumbnailAsync() {
        val loader = this
        BackgroundExecutor.getInstance().execute{decodeInBackground(loader)}
    }

    companion object {

        // Executed in background thread
        private fun decodeInBackground(loader: BaseThumbnailLoader) {
            var image: ByteArray?
            try {
                // Width and height are 210 dp and 168 dp converted to pixels for this context.
                val bitmap = ImageLoader.loadBitmapSync(loader.context,
                    ImageLoaderFactory.createUrlLoader(loader.url),
                    ScreenMetrics.dpToPx(loader.context, 210f),
                    ScreenMetrics.dpToPx(loader.context, 168f),
                    false,
                    false)
                // A null bitmap yields null bytes; otherwise compressToLimit is given 128 as its
                // limit.
                image = if (bitmap != null) { ImageUtils.compressToLimit(bitmap, 128) } else { null }
            } catch (e: ExecutionException) {
                // Only these two exception types are turned into null; any other exception ends
                // the task before a message is sent.
                image = null
            } catch (e: InterruptedException) {
                image = null
            }
            // A message is posted even when image is null, so the listener learns about the
            // failure.
            val message: Message = loader.handler.obtainMessage()
            message.obj = image
            message.sendToTarget()
        }
    }

    /**
     * Drops the result when getTarget returns null. Otherwise listener is read at delivery time,
     * so a listener set after loading began still gets the bytes.
     */
    class BaseThumbnailHandler(loader: BaseThumbnailLoader): WeakMainHandler<BaseThumbnailLoader?>(
        loader) {
        override fun handleMessage(msg: Message) {
            val loader: BaseThumbnailLoader? = getTarget()
            if (loader != null) {
                val listener: ShareListener? = loader.listener
                // A null obj reaches the listener as null through the safe cast.
                listener?.onImage(msg.obj as? ByteArray)
            }
        }

    }

    init {
        this.context = context
        this.url = url
    }
}
