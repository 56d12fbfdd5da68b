/*
 * Draws a pill-shaped live-photo badge over a shapeable image once setLivePhoto(true) has been
 * called. onDraw lets the parent render first and takes the bitmap from the current drawable,
 * using the second layer if it is a TransitionDrawable. It asks ResourceUtils.cropLivePhotoBitmap
 * for a patch at the label offset and fills a rounded rectangle with that patch through a clamped
 * BitmapShader. It then draws the ic_live_photo icon inset inside the rectangle. The label offsets
 * and the smallIcon flag come from XML attributes or from their dp defaults.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import app.util2.DensityUtils
import kl.ResourceUtils

class MediaLivePhotoImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    private var livePhoto: Boolean = false

    /**
     * Pixel offsets of the badge's top-left corner within the view; the same values are also
     * passed to the crop call.
     */
    var labelStart = DensityUtils.dpToPx(11)
    var labelTop = DensityUtils.dpToPx(16)
    var smallIcon = false

    init {

        // Views created without attrs keep the dp defaults. getDimension returns pixels, which
        // toInt truncates, and it falls back to the current value when an attribute is absent.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediaLivePhotoImageView)
            labelStart =
                typedArray.getDimension(R.styleable.MediaLivePhotoImageView_labelStart, labelStart.toFloat()).toInt()
            labelTop =
                typedArray.getDimension(R.styleable.MediaLivePhotoImageView_labelTop, labelTop.toFloat()).toInt()
            smallIcon = typedArray.getBoolean(R.styleable.MediaLivePhotoImageView_smallIcon, smallIcon)
            typedArray.recycle()
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (livePhoto) {

            // Only layer index 1 of a TransitionDrawable is read. If that layer, or the plain
            // drawable, is not a BitmapDrawable, bitmap is null and no badge is drawn.
            val bitmap = if (drawable is TransitionDrawable) {
                ((drawable as? TransitionDrawable)?.getDrawable(1) as? BitmapDrawable)?.bitmap
            } else {
                (drawable as? BitmapDrawable)?.bitmap
            }

            bitmap?.let {

                val liveImageBitmap = ResourceUtils.cropLivePhotoBitmap(bitmap,labelStart,labelTop, false,smallIcon)

                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    shader = BitmapShader(liveImageBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                }

                // The rectangle starts at the label offset and matches the cropped bitmap's size.
                // For example, a 144x63 px crop at (33,48) spans x 33..177 and y 48..111.
                val dstRect = RectF(
                    labelStart.toFloat(),
                    labelTop.toFloat(),
                    (labelStart + liveImageBitmap.width).toFloat(),
                    (labelTop + liveImageBitmap.height).toFloat()
                )

                // A 360 dp radius is larger than half of the badge height, so drawRoundRect scales
                // it down and both ends come out fully round.
                val radius = DensityUtils.dpToPx(360).toFloat()
                canvas.drawRoundRect(dstRect, radius, radius, paint)

                val paddingX = DensityUtils.dpToPx(5)
                val paddingY = DensityUtils.dpToPx(3.5)
                val livePhotoDrawable = GalnoToApplication.instance.getDrawable(R.drawable.ic_live_photo)

                // The icon is inset by paddingX on the left and right and by paddingY on the top
                // and bottom of the pill, which centres it in the crop's area.
                livePhotoDrawable?.setBounds(paddingX + labelStart, paddingY + labelTop,
                    (labelStart + liveImageBitmap.width) - paddingX, (labelTop + liveImageBitmap.height) - paddingY)

                livePhotoDrawable?.draw(canvas)
            }
        }
    }

    /**
     * Only stores the flag; the badge appears or disappears at the next onDraw.
     */
    fun setLivePhoto(livePhoto: Boolean) {
        this.livePhoto = livePhoto
    }

}
