/*
 * Renders one remote image into a share card. The bitmap is loaded synchronously inside
 * isViewReady and set on the layout's image view. Portrait bitmaps get a matrix fitted to a 210 by
 * 168 dp box, while other bitmaps keep the layout's own scale type. A failed load leaves the view
 * empty, yet the card still reports ready.
 */
package com.zendator.galnoto.thirdparty.wechat

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.zendator.galnoto.R
import app.util.ImageUtils
import app.util.ScreenMetrics
import app.image6.ImageLoader
import app.image4.ImageLoaderFactory
import java.util.concurrent.ExecutionException

class ImageCard(context: Context, private val image: String) : WechatImageRenderer(context) {

    override fun getLayoutId(): Int {
        return R.layout.layout_image_card_in_wechat
    }

    override fun isViewReady(view: View?): Boolean {
        val imageView = view?.findViewById<ImageView>(R.id.avatar_image)
        var loadedBitmap: Bitmap? = null
        try {
            // Blocks until the bitmap is decoded at up to 210x168 dp. Either caught exception
            // leaves the bitmap null.
            loadedBitmap = ImageLoader.loadBitmapSync(context,
                ImageLoaderFactory
                    .createUrlLoader(image),
                ScreenMetrics.dpToPx(context, 210f),
                ScreenMetrics.dpToPx(context, 168f),
                null,
                null
            )
        } catch (e: ExecutionException) {
            loadedBitmap = null
        } catch (e: InterruptedException) {
            loadedBitmap = null
        }
        // Only bitmaps taller than wide switch to MATRIX; for example, 300x600 is fitted while
        // 600x300 is not.
        if (loadedBitmap != null && loadedBitmap.height > loadedBitmap.width) {
            imageView?.scaleType = ImageView.ScaleType.MATRIX
            imageView?.setImageMatrix(
                ImageUtils.createFitMatrix(
                    loadedBitmap.width,
                    loadedBitmap.height,
                    ScreenMetrics.dpToPx(context, 210f).toFloat(),
                    ScreenMetrics.dpToPx(context, 168f).toFloat()
                )
            )
        }
        imageView?.setImageBitmap(loadedBitmap)
        // Returns true even when loading failed, so the card is rendered without an image.
        return true
    }
}
