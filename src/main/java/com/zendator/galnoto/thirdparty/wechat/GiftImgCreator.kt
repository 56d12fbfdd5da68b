/*
 * Loads a gift image into the gift share layout at 210 by 168 dp, on the background task started
 * by AbsLayoutImgCreator.startInflate. Portrait images are positioned with a matrix from
 * BitmapMath.getShiftTopMatrix.
 */
package com.zendator.galnoto.thirdparty.wechat

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.image.loader.ImageEngine
import com.zendator.library.tools.BitmapMath
import com.zendator.library.tools.UiUtils
import com.zendator.galnoto.R
import java.util.concurrent.ExecutionException

class GiftImgCreator(context: Context, private val image: String) : AbsLayoutImgCreator(context) {
    override val layoutId: Int
        get() = R.layout.share_image_gift

    override fun initView(root: View?): Boolean {
        val imageView = root?.findViewById<ImageView>(R.id.share_img_comment_head)
        var bitmap: Bitmap? = null
        try {
            bitmap = ImageEngine.getBitmap(
                context,
                ImageLoader.generateUrl(image),
                UiUtils.dp2px(context, 210f),
                UiUtils.dp2px(context, 168f),
                null, null
            )
        } catch (e: ExecutionException) {
        } catch (e: InterruptedException) {
        }
        // Only bitmaps taller than wide switch to MATRIX: 300x600 does, while 600x300, square
        // images and a null load keep the layout's scale type.
        if (bitmap != null && bitmap.height > bitmap.width) {
            imageView?.scaleType = ImageView.ScaleType.MATRIX
            imageView?.imageMatrix = BitmapMath.getShiftTopMatrix(bitmap.width, bitmap.height,
                    UiUtils.dp2pxFloat(context, 210f), UiUtils.dp2pxFloat(context, 168f))
        }
        imageView?.setImageBitmap(bitmap)
        // Returns true even if loading failed, so the layout is still drawn.
        return true
    }
}
