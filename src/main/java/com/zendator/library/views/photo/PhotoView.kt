package com.zendator.library.views.photo

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose picture can be zoomed and moved; [attacher] does the work. The scale type
 * set on it places the picture before any zoom.
 */
open class PhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    // Null only while the image view's own constructor runs.
    private var attacherOrNull: PhotoViewAttacher? = null
    private lateinit var pendingScaleType: ScaleType

    val attacher: PhotoViewAttacher
        get() = attacherOrNull!!

    init {
        attacherOrNull = PhotoViewAttacher(this).also { created ->
            if (::pendingScaleType.isInitialized) created.scaleType = pendingScaleType
        }
        super.setScaleType(ScaleType.MATRIX)
        setOnTouchListener(attacher)
    }

    var minimumScale: Float
        get() = attacher.getMinimumScale()
        set(value) = attacher.setMinimumScale(value)

    var mediumScale: Float
        get() = attacher.getMediumScale()
        set(value) = attacher.setMediumScale(value)

    var maximumScale: Float
        get() = attacher.getMaximumScale()
        set(value) = attacher.setMaximumScale(value)

    val scale: Float
        get() = attacher.getScale()

    fun setScale(scale: Float) = attacher.setScale(scale, false)

    fun setScale(scale: Float, animate: Boolean) = attacher.setScale(scale, animate)

    fun setZoomable(zoomable: Boolean) {
        attacher.isZoomable = zoomable
        attacher.update()
    }

    fun setOnViewTapListener(listener: OnViewTapListener?) {
        attacher.onViewTapListener = listener
    }

    fun setOnDoubleTapListener(listener: GestureDetector.OnDoubleTapListener?) {
        attacher.setOnDoubleTapListener(listener)
    }

    fun setDisplayMatrix(matrix: Matrix) = attacher.setDisplayMatrix(matrix)

    override fun setScaleType(scaleType: ScaleType) {
        val current = attacherOrNull
        when {
            current == null -> pendingScaleType = scaleType
            // The attacher itself switches the view to MATRIX to draw its zoom.
            scaleType == ScaleType.MATRIX -> super.setScaleType(scaleType)
            else -> current.scaleType = scaleType
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        attacherOrNull?.update()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        attacherOrNull?.update()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        attacherOrNull?.update()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        if (changed) attacherOrNull?.update()
        return changed
    }
}
