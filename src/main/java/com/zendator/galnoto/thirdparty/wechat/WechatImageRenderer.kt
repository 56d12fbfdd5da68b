/*
 * Renders a subclass layout off-screen into compressed thumbnail bytes for ImageGenerator callers.
 * generate stores the listener and starts renderView on the background executor, which inflates
 * the layout and asks isViewReady whether it can be drawn. It then either measures and draws the
 * view or gives up. Both outcomes are posted through handler, so onImage receives the bytes or
 * null there and not on the executor thread.
 */
package com.zendator.galnoto.thirdparty.wechat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import app.util.ImageUtils
import app.util.ScreenMetrics
import executor.BackgroundExecutor
import thumbnail.ImageGenerator
import weakhandler.WeakMainHandler

abstract class WechatImageRenderer(protected val context: Context) :
    ImageGenerator {
    /**
     * Every result callback is posted through this handler.
     */
    private val handler: Handler = RenderHandler(this)
    private var listener: ImageGenerator.ShareListener? = null


    protected abstract fun getLayoutId(): Int

    protected abstract fun isViewReady(view: View?): Boolean

    /**
     * The listener is read only when a result is delivered, so a later generate call redirects the
     * result of a render still in progress.
     */
    override fun generate(listener: ImageGenerator.ShareListener) {
        this.listener = listener
        startRendering()
    }

    protected fun startRendering() {
        BackgroundExecutor.getInstance().execute { renderView(this@WechatImageRenderer) }
    }

    // Lays the view out off-screen and delivers it as a compressed thumbnail
    protected fun measureAndDraw(view: View) {
        // Width is fixed at 210dp and height follows the content up to 168dp, so the bitmap below
        // matches the laid-out size.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                ScreenMetrics.dpToPx(context, 210f), View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                ScreenMetrics.dpToPx(context, 168f), View.MeasureSpec.AT_MOST
            )
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        val data = ImageUtils.compressToLimit(bitmap, 128)
        // The bytes already exist, so recycling the bitmap right after posting does not affect
        // what is delivered.
        handler.post { deliverImage(this@WechatImageRenderer, data) }
        bitmap.recycle()
    }

    class RenderHandler(renderer: WechatImageRenderer) :
        WeakMainHandler<WechatImageRenderer>(renderer) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }

    }

    companion object {
        private fun renderView(renderer: WechatImageRenderer) {
            val view = LayoutInflater.from(renderer.context).inflate(renderer.getLayoutId(), null)
            if (renderer.isViewReady(view)) {
                renderer.measureAndDraw(view)
            } else {
                renderer.handler.post { deliverNull(renderer) }
            }
        }

        private fun deliverImage(renderer: WechatImageRenderer, data: ByteArray?) {
            renderer.listener?.onImage(data)
        }

        private fun deliverNull(renderer: WechatImageRenderer) {
            renderer.listener?.onImage(null)
        }
    }
}
