/*
 * Places the same live-photo badge on a PhotoView so that it follows the image's current
 * transform. onDraw turns the label values into a point in image coordinates with scaleToView,
 * maps that point through imageMatrix, and draws the badge at the mapped point using
 * LiveLabeledImageView's compact size.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.zendator.library.views.photo.PhotoView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import app.theme2.ResourceHelper

class LiveLabeledPhotoView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : PhotoView(context, attributeSet, defStyle){
    private var isLivePhoto: Boolean = false
    private val livePhotoDrawable : Drawable? by lazy { createLivePhotoDrawable() }
    private var labelWidth = 11
    private var labelHeight = 16

    /**
     * Reused output buffer for mapPoints.
     */
    private val mappedPoint = FloatArray(2)

    /**
     * Returns imageSize * viewSize / width, where width comes from the bounds of the session
     * manager's imManager. With 1000, 11 and 500, the factor is 500 / 11 ≈ 45.45 and the result is
     * 22.
     */
    private fun scaleToView(imageSize: Int, viewSize: Int): Int {
        val imgHeight = imageSize
        val viewWidth = GalnoToApplication.getSessionManager().imManager.getBounds().width()
        val widthScaleFactor: Float = viewWidth.toFloat() / viewSize.toFloat()
        return (imgHeight / widthScaleFactor).toInt()
    }

    private fun createLivePhotoDrawable(): Drawable? {
        return ResourceHelper.getDrawable(GalnoToApplication.getInstance(), R.drawable.ico_overlay_live_photo)
    }

    /**
     * These values feed scaleToView for the badge's x and y; the drawn badge size stays compact.
     */
    fun setLabelSize(width: Int, height: Int) {
        labelWidth = width
        labelHeight = height
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isLivePhoto && drawable != null) {
            val w = drawable.intrinsicWidth
            val h = drawable.intrinsicHeight

            if (w > 0 && h > 0) {
                val pts = floatArrayOf(scaleToView(w, labelWidth).toFloat(), scaleToView(w, labelHeight).toFloat())

                val imageMatrix = imageMatrix
                // A null or identity matrix skips the badge entirely.
                if(imageMatrix != null && !imageMatrix.isIdentity) {
                    imageMatrix.mapPoints(mappedPoint, pts)

                    val x = mappedPoint[0].toInt()
                    val y = mappedPoint[1].toInt()

                    livePhotoDrawable?.setBounds(x, y, LiveLabeledImageView.compactWidth + x, LiveLabeledImageView.compactHeight + y)
                    livePhotoDrawable?.draw(canvas)
                }
            }
        }
    }

    /**
     * No redraw is requested; the flag takes effect on the next onDraw.
     */
    fun setIsLivePhoto(isLivePhoto: Boolean) {
        this.isLivePhoto = isLivePhoto
    }
}
