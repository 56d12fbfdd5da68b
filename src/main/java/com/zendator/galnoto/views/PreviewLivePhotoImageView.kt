/*
 * Overlays the same pill-shaped live-photo badge on a plain AppCompatImageView, but with a fixed
 * 48x21 dp badge size. onDraw renders the image, then reads a bitmap only from a BitmapDrawable.
 * ResourceUtils.cropPreviewBitmap turns it into a patch for the label offset and badge size, and
 * drawRoundedBitmap fills a rounded rectangle with that patch. The icon is then bounded inside the
 * rectangle and drawn. Any exception during badge drawing is caught and printed, so the image
 * already drawn by super stays on screen.
 */
package com.zendator.galnoto.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import app.util2.DensityUtils
import kl.ResourceUtils

@SuppressLint("UseCompatLoadingForDrawables")
class PreviewLivePhotoImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * These pixel sizes are converted once, when the companion object is first used, and every
     * instance shares them.
     */
    companion object {
        private val cornerRadius = DensityUtils.dpToPx(360).toFloat()
        private val paddingX = DensityUtils.dpToPx(5)
        private val paddingY = DensityUtils.dpToPx(3.5)
        private val badgeWidth = DensityUtils.dpToPx(48)
        private val badgeHeight = DensityUtils.dpToPx(21)

        private fun createLivePhotoDrawable(): android.graphics.drawable.Drawable? {
            return GalnoToApplication.instance.getDrawable(R.drawable.ic_live_photo)
        }
    }

    private var livePhoto: Boolean = false
    /**
     * The icon is created on the first badge draw and then reused by this view. Its bounds are set
     * again before every draw.
     */
    private val livePhotoDrawableLazy = lazy { createLivePhotoDrawable() }

    var labelStart = DensityUtils.dpToPx(11)
    var labelTop = DensityUtils.dpToPx(16)

    /**
     * The rectangle's size is taken from the bitmap and its corner from left and top. The shared
     * 360 dp radius is scaled down by drawRoundRect to round the ends fully.
     */
    private fun drawRoundedBitmap(canvas: Canvas, bitmap: Bitmap, left: Float, top: Float) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val rect = RectF(
            left,
            top,
            left + bitmap.width,
            top + bitmap.height
        )
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    private fun getLivePhotoDrawable(): android.graphics.drawable.Drawable? {
        return livePhotoDrawableLazy.value
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (livePhoto) {
            try {

                // A TransitionDrawable is not unwrapped here, unlike MediaLivePhotoImageView, so
                // no badge is drawn while such a drawable is shown.
                val bitmap = (drawable as? BitmapDrawable)?.bitmap

                bitmap?.let {

                    val liveImageBitmap = ResourceUtils.cropPreviewBitmap(it,labelStart,labelTop, badgeWidth, badgeHeight)

                    drawRoundedBitmap(canvas, liveImageBitmap, labelStart.toFloat(), labelTop.toFloat())

                    // The bounds come from the crop's actual size inset by the padding. For
                    // example, a 144x63 px crop at (33,48) with 15 and 10 px padding gives bounds
                    // 48,58 to 162,101.
                    getLivePhotoDrawable()?.setBounds(
                        paddingX + labelStart,
                        paddingY + labelTop,
                        (labelStart + liveImageBitmap.width) - paddingX,
                        (labelTop + liveImageBitmap.height) - paddingY
                    )
                    getLivePhotoDrawable()?.draw(canvas)
                }
            } catch (e: Exception) {
                // Printing instead of rethrowing keeps a failed crop or draw from escaping onDraw.
                e.printStackTrace()
            }
        }
    }

    /**
     * Only stores the flag; the badge shows or hides at the next onDraw.
     */
    fun setLivePhoto(livePhoto: Boolean) {
        this.livePhoto = livePhoto
    }
}
