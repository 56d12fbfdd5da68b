/*
 * Draws a live-photo badge over the image when the live flag is set, placed at an offset and sized
 * as compact or expanded. The offset and size come from XML attributes, reset or
 * setOffsetAndExpanded, and each of these paths calls updateBounds. updateBounds is the only place
 * the badge's bounds are set before onDraw paints it.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import app.theme2.ResourceHelper
import app.util2.toPixelInt

class LiveLabeledImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ShapeableImageView(context, attrs, defStyleAttr) {
    private var isLivePhoto: Boolean = false
    /**
     * Created on first access, which is the updateBounds call in init.
     */
    private val livePhotoDrawable : Drawable? by lazy { createLivePhotoDrawable() }

    private var offsetX: Int = defaultOffsetX
    private var offsetY: Int = defaultOffsetY
    private var expanded: Boolean = false

    /**
     * Defaults from the companion are overridden by any attributes present; recycle runs in
     * finally even if reading fails.
     */
    init {
        attrs?.let {
            val typeArray = context.obtainStyledAttributes(it, R.styleable.MediaLivePhotoImageView)
            try {
                offsetX = typeArray.getDimensionPixelSize(R.styleable.MediaLivePhotoImageView_labelOffsetX, offsetX)
                offsetY = typeArray.getDimensionPixelSize(R.styleable.MediaLivePhotoImageView_labelOffsetY, offsetY)
                expanded = typeArray.getBoolean(R.styleable.MediaLivePhotoImageView_labelExpanded, expanded)
            }
            finally {
                typeArray.recycle()
            }
        }

        updateBounds()
    }

    /**
     * No redraw is requested here; the flag takes effect on the next onDraw.
     */
    fun setIsLivePhoto(isLivePhoto: Boolean) {
        this.isLivePhoto = isLivePhoto
    }

    fun reset() {
       offsetX = defaultOffsetX
       offsetY = defaultOffsetY
       expanded = false

        updateBounds()
    }

    fun setOffsetAndExpanded(offsetX: Int, offsetY: Int, expanded: Boolean = false) {
        this.offsetX = offsetX
        this.offsetY = offsetY
        this.expanded = expanded

        updateBounds()
    }

    private fun updateBounds() {
        // Expanded picks 39 by 17 and compact picks 48 by 21, each converted by toPixelInt, so the
        // expanded badge is the smaller one.
        val with = if (expanded) expandedWidth else compactWidth
        val height = if (expanded) expandedHeight else compactHeight
        livePhotoDrawable?.setBounds(offsetX, offsetY, offsetX + with, offsetY + height)
    }

    private fun createLivePhotoDrawable(): Drawable? {
        return ResourceHelper.getDrawable(GalnoToApplication.getInstance(), R.drawable.ico_overlay_live_photo)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Drawn after the image so that the badge sits on top of it.
        if (isLivePhoto) {
            livePhotoDrawable?.draw(canvas)
        }
    }

    /**
     * compactWidth, compactHeight and defaultOffsetY are public, and LiveLabeledPhotoView uses the
     * compact size for its badge.
     */
    companion object {
        val compactWidth: Int = 48.toPixelInt()
        val compactHeight: Int = 21.toPixelInt()
        private val expandedWidth: Int = 39.toPixelInt()
        private val expandedHeight: Int = 17.toPixelInt()
        private val defaultOffsetX = 11.toPixelInt()
        val defaultOffsetY = 16.toPixelInt()
        const val labelGap = 8
    }
}
