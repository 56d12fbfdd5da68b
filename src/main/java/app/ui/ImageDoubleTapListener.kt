/*
 * Handles double and single taps on an image whose zoom state is read from ZoomController. A
 * double tap zooms around the touch point, and a confirmed single tap goes to a region handler
 * with fractional coordinates, a fallback handler or a point handler. With no ZoomController,
 * neither tap is handled.
 */
package app.ui

import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import zoom.PointTapHandler
import zoom.RegionTapHandler
import zoom.TapFallback
import zoom.ZoomController

class ImageDoubleTapListener(
    private val imageView: ImageView,
    private val zoomer: ZoomController?,
    private val regionTapper: RegionTapHandler?,
    private val fallbackTapper: TapFallback?,
    private val pointTapper: PointTapHandler?
) : GestureDetector.OnDoubleTapListener {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        val v = zoomer ?: return false
        try {
            val scale = v.currentScale()
            val x = e.x
            val y = e.y
            // Any scale but exactly medium goes to medium, and only medium goes to min; e.g. with
            // medium 2.0, scales 1.0 and 3.0 zoom to 2.0, and 2.0 zooms to min.
            if (scale < v.mediumScale()) {
                v.zoomTo(v.mediumScale(), x, y, true)
            } else if (scale > v.mediumScale()) {
                v.zoomTo(v.mediumScale(), x, y, true)
            } else {
                v.zoomTo(v.minScale(), x, y, true)
            }
        } catch (_: ArrayIndexOutOfBoundsException) {
        }
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val v = zoomer ?: return false
        if (regionTapper != null && fallbackTapper != null) {
            val d: RectF? = v.displayRect()
            if (d != null) {
                val x = e.x
                val y = e.y
                if (d.contains(x, y)) {
                    // Fractions across the displayed image; e.g. rect left 100 and width 400 with
                    // a tap at x 300 give 0.5.
                    val xPercentage = (x - d.left) / d.width()
                    val yPercentage = (y - d.top) / d.height()
                    regionTapper.onRegionTap(imageView, xPercentage, yPercentage)
                    return true
                } else {
                    // After the fallback, control goes on to the point handler and the tap reports
                    // as unhandled.
                    fallbackTapper.onTapFallback(imageView)
                }
            }
        }

        pointTapper?.onPointTap(imageView, e.x, e.y)

        return false
    }
}
