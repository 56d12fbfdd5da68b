/*
 * Renders an inflated layout into compressed image bytes for sharing. createBitmap stores the
 * listener and starts a TaskExecutor task, which inflates layoutId and lets the subclass fill the
 * views through initView. It then measures, draws and compresses the view off the calling thread.
 * Both the bytes and the null result from a failed initView reach the listener through
 * handler.post. Only one listener field exists, so calling createBitmap again before delivery
 * replaces the listener that the earlier task will report to.
 */
package com.zendator.galnoto.thirdparty.wechat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import com.zendator.core.opensdk.imagecreator.IShareImgCreator
import com.zendator.library.handler.UiHandler
import com.zendator.library.tools.BitmapMath
import com.zendator.library.tools.UiUtils
import executor.TaskExecutor

abstract class AbsLayoutImgCreator(protected var context: Context): IShareImgCreator {
    protected var handler: Handler
    protected var onBitmapCreatedListener: IShareImgCreator.OnBitmapCreatedListener? = null

    override fun createBitmap(onBitmapCreatedListener: IShareImgCreator.OnBitmapCreatedListener) {
        this.onBitmapCreatedListener = onBitmapCreatedListener
        startInflate()
    }

    protected abstract val layoutId: Int

    protected abstract fun initView(root: View?): Boolean

    /**
     * The width is fixed at 210dp and the height is capped at 168dp. layout() must run before
     * createBitmap, because the bitmap is sized from v.width and v.height, which stay 0 until the
     * view is laid out.
     */
    protected fun startDraw(v: View) {
        v.measure(
            View.MeasureSpec.makeMeasureSpec(UiUtils.dp2px(context, 210f), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(UiUtils.dp2px(context, 168f), View.MeasureSpec.AT_MOST)
        )
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(bmp)
        v.draw(canvas)
        val bytes = BitmapMath.bmpToByteArray(bmp, 128)
        // The bytes are captured before recycle, so recycling right after posting does not affect
        // what the listener receives.
        handler.post { onBitmapCreatedListener?.onImgCreated(bytes) }
        bmp.recycle()
    }

    /**
     * Adds no behaviour; every message goes straight to UiHandler.
     */
    class ShareHandler(target: AbsLayoutImgCreator) :
        UiHandler<AbsLayoutImgCreator>(target) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    protected fun startInflate() {
        TaskExecutor.getInstance().execute {
            val root = LayoutInflater.from(context).inflate(layoutId, null)
            if (initView(root)) {
                startDraw(root)
            } else {
                // A false result from initView skips drawing and reports null bytes.
                handler.post(Runnable { onBitmapCreatedListener?.onImgCreated(null) })
            }
        }
    }

    /**
     * The handler has no initializer, so it is assigned here, passing this creator as the handler
     * target.
     */
    init {
        handler = ShareHandler(this)
    }
}
