/*
 * Draws a mark bitmap over the lower-right corner of each loaded image as a Glide transformation,
 * copying the source into a pooled bitmap of the same size and config. equals, hashCode and
 * updateDiskCacheKey all build identity from the mark's hashCode and both margins, so Glide's
 * memory and disk caches keep results for different marks or margins apart. With no mark,
 * transform returns its input unchanged.
 */
package com.zendator.library.image

import com.bumptech.glide.util.Util
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.zendator.library.tools.UiUtils
import com.bumptech.glide.load.Key
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.math.max

/**
 * 在图片右下角绘制标记图
 */
class MarkTransformation(
    private val context: Context?,
    private val bitmap: Bitmap?,
    private val marginBottom: Int,
    private val marginEnd: Int
) : BitmapTransformation() {

    private fun getNonNullConfig(bitmap: Bitmap): Bitmap.Config {
        // Falls back to ARGB_8888 when the source reports no config, since the pool request needs
        // one.
        return if (bitmap.config != null) bitmap.config else Bitmap.Config.ARGB_8888
    }

    /**
     * A MarkTransformation with no mark equals any other one with no mark. Otherwise the mark hash
     * and both margins must match.
     */
    override fun equals(other: Any?): Boolean {
        return other is MarkTransformation
                && (if (this.bitmap == null) other.bitmap == null
                else (other.bitmap != null
                && this.bitmap.hashCode() == other.bitmap.hashCode()
                && this.marginBottom == other.marginBottom
                && this.marginEnd == other.marginEnd))
    }

    override fun hashCode(): Int {
        if (bitmap == null) {
            return ID.hashCode()
        }
        // Digits are joined as text, so mark hash 7 with margins 12 and 3 gives the string "7123",
        // whose hashCode is then mixed with the ID's.
        val bitmapHash: Int = ("" + bitmap.hashCode() + marginBottom + marginEnd).hashCode()
        return Util.hashCode(ID.hashCode(), Util.hashCode(bitmapHash))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (bitmap == null) {
            // No mark: the source is returned as it is, with no pooled copy.
            return toTransform
        }

        val width = toTransform.width
        val height = toTransform.height
        val bitmap = pool[width, height, getNonNullConfig(toTransform)]
        //计算新的大小
        var nWidth = this.bitmap.width.toFloat()
        var nHeight = this.bitmap.height.toFloat()
        //重建矩阵
        val matrix = Matrix()
        //当前图片的宽或高比屏幕大时、进行缩放
        if (toTransform.width > UiUtils.getDisplayWidth(context) || toTransform.height > UiUtils.getDisplayHeight(
                context
            )
        ) {
            // Scale is the larger of the width and height ratios to the display: a 2160x3840 image
            // on a 1080x1920 display gives 2, so a 100x50 mark is drawn at 200x100. Margins are
            // not scaled.
            val scale = max(
                toTransform.width.toFloat() / UiUtils.getDisplayWidth(context),
                toTransform.height.toFloat() / UiUtils.getDisplayHeight(context)
            )
            nWidth *= scale
            nHeight *= scale
            matrix.setScale(scale, scale)
        }

        // The translation comes after the scale, so it puts the scaled mark's top-left at (width -
        // scaled width - marginEnd, height - scaled height - marginBottom); in the example above
        // with both margins 20, that is (1940, 3720).
        matrix.postTranslate(width - nWidth - marginEnd, height - nHeight - marginBottom)
        val canvas = Canvas(bitmap)
        // The source is drawn first and the mark second, so the mark sits on top.
        canvas.drawBitmap(toTransform, 0f, 0f, null)
        canvas.drawBitmap(this.bitmap, matrix, null)
        return bitmap
    }

    /**
     * Writes the mark hash and both margins separately, so disk-cached results differ per mark and
     * margins.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        if (bitmap != null) {
            // Twelve bytes hold three 4-byte ints; with no mark, only the ID goes into the key.
            messageDigest.update(
                ByteBuffer.allocate(12).putInt(bitmap.hashCode()).putInt(marginBottom).putInt(marginEnd).array()
            )
        }
    }

    companion object {
        private val ID = "com.zendator.library.image.MarkTransformation"
        private val ID_BYTES = ID.toByteArray(Key.CHARSET)
    }
}
