/*
 * Handles single and double taps on a zoomable image through a PhotoViewAttacher. A single tap
 * inside the displayed image reports its position as a fraction of the image's size. A tap outside
 * it notifies the outside listener and then the view listener. A double tap toggles between
 * maximum and medium zoom around the tap point. With no attacher, neither tap does anything.
 */
package com.zendator.galnoto.post.util

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import com.zendator.library.views.photo.OnOutsidePhotoTapListener
import com.zendator.library.views.photo.OnPhotoTapListener
import com.zendator.library.views.photo.OnViewTapListener
import com.zendator.library.views.photo.PhotoViewAttacher

class ImageDetailDoubleTapListener(
    private val imageView: ImageView,
    private val photoViewAttacher: PhotoViewAttacher?,
    private val onPhotoTapListener: OnPhotoTapListener?,
    private val onOutsidePhotoTapListener: OnOutsidePhotoTapListener?,
    private val onViewTapListener: OnViewTapListener?
) : GestureDetector.OnDoubleTapListener{

    /**
     * Returning false leaves the down, move and up events within a double tap unconsumed.
     */
    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // A null attacher returns false before any listener is called, including
        // `onViewTapListener`.
        val v = photoViewAttacher ?: return false
        // The photo and outside callbacks are only used when both listeners are set; otherwise the
        // tap goes straight to `onViewTapListener`.
        if(onPhotoTapListener != null && onOutsidePhotoTapListener != null){
            val displayRect = v.displayRect
            if (null != displayRect) {
                val x = e.x
                val y = e.y
                if (displayRect.contains(x, y)) {
                    // Example: with the rect's left at 100 and width 400, a tap at x = 300 gives
                    // (300 - 100) / 400 = 0.5.
                    val xResult = (x - displayRect.left) / displayRect.width()
                    val yResult = (y - displayRect.top) / displayRect.height()
                    onPhotoTapListener.onPhotoTap(imageView, xResult, yResult)
                    // Only a tap inside the image returns true, and it skips `onViewTap`; an
                    // outside tap still reaches `onViewTap` and returns false.
                    return true
                } else {
                    onOutsidePhotoTapListener.onOutsidePhotoTap(imageView)
                }
            }
        }
        onViewTapListener?.onViewTap(imageView,e.x,e.y)
        return false
    }

    override fun onDoubleTap(ev: MotionEvent): Boolean {
        if(photoViewAttacher == null){
            return false
        }
        try {
            val scale = photoViewAttacher.getScale()
            val x = ev.x
            val y = ev.y

            // Below and above the maximum both zoom to the maximum. Only the maximum, within a small
            // tolerance, goes back to medium, so double taps toggle between the two around the tap point.
            val tolerance = photoViewAttacher.getMaximumScale() * SCALE_TOLERANCE
            if (scale < photoViewAttacher.getMaximumScale() - tolerance) {
                photoViewAttacher.setScale(photoViewAttacher.getMaximumScale(), x, y, true)
            } else if (scale > photoViewAttacher.getMaximumScale() + tolerance) {
                photoViewAttacher.setScale(photoViewAttacher.getMaximumScale(), x, y, true)
            } else {
                photoViewAttacher.setScale(photoViewAttacher.getMediumScale(), x, y, true)
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            // ignored
        }
        // The double tap is reported as consumed even when the scale change threw and was ignored.
        return true
    }

    private companion object {
        // Relative tolerance for comparing the current scale with the maximum scale.
        const val SCALE_TOLERANCE = 0.01f
    }

}
