/*
 * Draws a map bitmap and animates a paper-plane bitmap along a quadratic Bezier curve. The curve
 * runs from the center of fromRect to the center of toRect, using animatorControl as its control
 * point. Setting flashPairAnimatorData builds the matrices that place the map. showEndpoints turns
 * on the start and end dots. startFly runs a ValueAnimator whose updates re-centre the map on the
 * current curve point, rotate the plane to its heading and redraw. On the final frame,
 * animatorControl is cleared, the overlay flags drop and the listener is told. mapMatrix and
 * pointMatrix are shared between the animator and onDraw.
 */
package com.zendator.galnoto.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.PointF
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.zendator.galnoto.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import app.log.AppLog
import com.zendator.galnoto.flash.beans.FlashPairAnimatorData
import app.util.ScreenMetrics

/**
 * Draw for flash pair.
 */

class FlashPairMapFlyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : View(context, attrs, defStyle) {

    /**
     * True when the on-screen flight is no longer than the plane bitmap's height. It is set in
     * startFly and picks a 2000 ms run with no fading, instead of 3000 ms with a fade in and out.
     */
    private var shortRange = false
    /**
     * These flags gate the endpoint dots and the dashed path with its plane in onDraw, and both
     * are cleared when a flight reaches its end.
     */
    private var endpointsVisible = false
    private var pathVisible = false

    private var flyListener: OnFlyFinishedListener? = null

    /**
     * Backing field for flashPairAnimatorData; onDraw draws the overlay only while its
     * animatorControl is non-null.
     */
    private var flashPairData: FlashPairAnimatorData? = null
    /**
     * mapMatrix places the map bitmap, and pointMatrix maps curve points from map-bitmap
     * coordinates into view pixels. The two are always rebuilt with identical values so the
     * overlay stays on the map. planeMatrix only centres and rotates the plane.
     */
    private val mapMatrix = Matrix()
    private val pointMatrix = Matrix()
    private val planeMatrix = Matrix()

    /**
     * Decoded on the first startFly and reused by later flights.
     */
    private var planeBitmap: Bitmap? = null
    private val dashPaint = Paint()
    private val startPaint = Paint()
    private val endPaint = Paint()
    private val planePaint = Paint()

    init {
        dashPaint.setStyle(Paint.Style.STROKE)
        dashPaint.setAntiAlias(true)
        dashPaint.color = Color.WHITE

        // Each dash is a rounded-rect stamp repeated every 18 dp along the path. Below Android P
        // it is a 4 dp square turned to the tangent (ROTATE); from P on it is an 8 by 3 dp bar
        // bent along the curve (MORPH).
        val path = Path()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            path.addRoundRect(
                0f, -ScreenMetrics.dpToPxFloat(context, 2.0f),
                ScreenMetrics.dpToPxFloat(context, 4.0f), ScreenMetrics.dpToPxFloat(context, 2.0f),
                ScreenMetrics.dpToPxFloat(context, 3.0f), ScreenMetrics.dpToPxFloat(context, 3.0f), Path.Direction.CCW
            )
            dashPaint.pathEffect = PathDashPathEffect(
                path,
                ScreenMetrics.dpToPxFloat(context, 18.0f),
                0f, PathDashPathEffect.Style.ROTATE
            )
        } else {
            path.addRoundRect(
                0f, -ScreenMetrics.dpToPxFloat(context, 1.5f),
                ScreenMetrics.dpToPxFloat(context, 8.0f), ScreenMetrics.dpToPxFloat(context, 1.5f),
                ScreenMetrics.dpToPxFloat(context, 3.0f), ScreenMetrics.dpToPxFloat(context, 3.0f), Path.Direction.CCW
            )
            dashPaint.pathEffect = PathDashPathEffect(
                path,
                ScreenMetrics.dpToPxFloat(context, 18.0f),
                0f, PathDashPathEffect.Style.MORPH
            )
        }

        startPaint.color = Color.parseColor("#C9E700")
        endPaint.color = Color.parseColor("#78FF73")
    }

    /**
     * Only raises the flag; the dots still need a non-null animatorControl to be drawn.
     */
    fun showEndpoints() {
        endpointsVisible = true
        invalidate()
    }

    fun startFly() {
        pathVisible = true
        if (planeBitmap == null) {
            planeBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.flash_pair_paper_plane)
        }

        // Needs fromRect, toRect, elementMapRect and elementDisplayRect to be set, or the !! throws.
        val data = flashPairData!!
        var rect = data.fromRect!!
        val xsp = rect.centerX().toFloat()
        val ysp = rect.centerY().toFloat()
        rect = data.toRect!!
        val xdp = rect.centerX().toFloat()
        val ydp = rect.centerY().toFloat()
        // Endpoint centres go from map-bitmap coordinates through the current pointMatrix into
        // view pixels.
        val values = floatArrayOf(xsp, ysp, xdp, ydp)
        pointMatrix.mapPoints(values)

        // Straight-line distance between the mapped endpoints; max minus min is the absolute
        // difference, so (0,0) and (30,40) give 50.
        val total = sqrt(
            (max(values[0], values[2]) - min(values[0], values[2])).toDouble() * (max(values[0], values[2]) - min(
                values[0],
                values[2]
            )) + (max(values[1], values[3]) - min(values[1], values[3])).toDouble() * (max(
                values[1],
                values[3]
            ) - min(values[1], values[3]))
        )
        shortRange = total <= planeBitmap!!.height

        // Until the first frame rotates it, the plane's centre sits at the middle of an area the
        // size of elementMapRect.
        planeMatrix.reset()
        var imageRect = data.elementMapRect!!
        planeMatrix.setTranslate(
            imageRect.width().toFloat() / 2 - planeBitmap!!.width / 2,
            imageRect.height().toFloat() / 2 - planeBitmap!!.height / 2
        )

        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        val animatorListener = ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator ->
            val data = flashPairData!!

            val sRect = data.fromRect!!
            val dRect = data.toRect!!
            imageRect = data.elementMapRect!!
            val previewRect = data.elementDisplayRect!!
            val anchor = data.animatorControl!!
            val xOffset = -sRect.left.toFloat()
            val yOffset = -sRect.top.toFloat()

            val value = animation.animatedValue as Float

            val start = PointF(sRect.centerX().toFloat(), sRect.centerY().toFloat())
            val end = PointF(dRect.centerX().toFloat(), dRect.centerY().toFloat())

            // value already carries the accelerate-decelerate easing, so the plane slows near both
            // ends of the curve.
            val pnt = quadraticPoint(start, end, anchor, value)

            // Shifting by the start centre minus the current point, then by minus fromRect's
            // origin, keeps the current point fixed on screen while the map scrolls. With scale 1,
            // fromRect at (100,50) sized 200 by 100 and pnt (260,90), every map point moves by
            // (-160,-40), so pnt lands at (100,50).
            val xDistance = sRect.centerX() - pnt.x
            val yDistance = sRect.centerY() - pnt.y

            mapMatrix.reset()
            val scaleX: Float = imageRect.width().toFloat() / previewRect.width()
            val scaleY: Float = imageRect.width().toFloat() / previewRect.width()
            mapMatrix.setScale(scaleX, scaleY)
            mapMatrix.preTranslate(xDistance + xOffset, yDistance + yOffset)

            if (!shortRange) {
                // The fade follows elapsed milliseconds, not the eased value: 250 ms gives alpha
                // 127 and 2750 ms also gives 127. Between 500 and 2500 ms the alpha stays as last
                // set.
                if (animation.currentPlayTime <= 500f) {
                    planePaint.alpha = ((animation.currentPlayTime.toFloat() / 500f) * 255).toInt()
                    if (planePaint.alpha > 255) {
                        planePaint.alpha = 255
                    }
                } else if (animation.currentPlayTime > 2500f) {
                    planePaint.alpha = (((3000f - animation.currentPlayTime.toFloat()) / 500f) * 255).toInt()
                    if (planePaint.alpha < 0) {
                        planePaint.alpha = 0
                    }
                }
            }

            // Skipped at 1f, where the look-ahead point would equal pnt and give angle 0, so the
            // last frame keeps its previous heading.
            if (value < 1f) {
                // Calculate flight paths rotation angle.
                if (sRect.centerX() == dRect.centerX() && sRect.centerY() == dRect.centerY()) {
                    planeMatrix.reset()
                    planeMatrix.setTranslate(
                        imageRect.width().toFloat() / 2 - planeBitmap!!.width / 2,
                        imageRect.height().toFloat() / 2 - planeBitmap!!.height / 2
                    )
                    planeMatrix.postRotate(
                        270.0f, imageRect.width().toFloat() / 2,
                        imageRect.height().toFloat() / 2
                    )
                } else {
                    var f = value
                    // The use path approach and approach mode, i.e. plus 0.01 to take tangent point.
                    f += 0.01f
                    if (f > 1.0f) {
                        f = 1.0f
                    }
                    // The heading is the bearing from the current point to the point 0.01 further
                    // along the curve.
                    val pointF = quadraticPoint(start, end, anchor, f)
                    val degrees: Float = getAngle(pnt, pointF)
                    planeMatrix.reset()
                    planeMatrix.setTranslate(
                        imageRect.width().toFloat() / 2 - planeBitmap!!.width / 2,
                        imageRect.height().toFloat() / 2 - planeBitmap!!.height / 2
                    )
                    // Rotating about the middle of the elementMapRect-sized area turns the plane
                    // about its own centre, where setTranslate put it.
                    planeMatrix.postRotate(degrees, imageRect.width().toFloat() / 2, imageRect.height().toFloat() / 2)
                }
            }

            // Rebuilt with the same values as mapMatrix so the path and dots scroll with the map
            // on the next onDraw.
            pointMatrix.reset()
            pointMatrix.setScale(scaleX, scaleY)
            pointMatrix.preTranslate(xDistance + xOffset, yDistance + yOffset)

            // Clearing animatorControl stops onDraw drawing the path, dots and plane, leaving only the
            // map. A later startFly needs a new animatorControl, or the first frame throws.
            if (value == 1f) {
                data.animatorControl = null
                pathVisible = false
                endpointsVisible = false
                // Fires once per run, after the overlay has been switched off.
                if (flyListener != null) {
                    flyListener?.onFlyFinished()
                }
            }

            invalidate()
        }

        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener(animatorListener)
        // Short flights run 2000 ms and others 3000 ms; the fade thresholds above assume the 3000
        // ms run.
        animator.setDuration(if (shortRange) 2000L else 3000L).start()
    }

    /**
     * The scale is elementMapRect width over elementDisplayRect width, applied after shifting
     * fromRect's top-left to the origin. With scale 2 and fromRect at (100,50), map point (150,50)
     * goes to (100,0). Null only clears the data, so onDraw draws nothing and the matrices are
     * left as they were.
     */
    var flashPairAnimatorData: FlashPairAnimatorData?
        get() = flashPairData
        set(data) {
            flashPairData = data
            if (data != null) {
                mapMatrix.reset()

                val imageRect = data.elementMapRect!!
                val previewRect = data.elementDisplayRect!!
                val scaleX: Float = imageRect.width().toFloat() / previewRect.width()
                val scaleY: Float = imageRect.width().toFloat() / previewRect.width()
                mapMatrix.setScale(scaleX, scaleY)
                val sRect = data.fromRect!!
                // The check only skips a zero translation; the matrix ends up the same either way.
                if (sRect.left != 0 || sRect.top != 0) {
                    mapMatrix.preTranslate(-sRect.left.toFloat(), -sRect.top.toFloat())
                }

                pointMatrix.reset()
                pointMatrix.setScale(scaleX, scaleY)
                if (sRect.left != 0 || sRect.top != 0) {
                    pointMatrix.preTranslate(-sRect.left.toFloat(), -sRect.top.toFloat())
                }
                AppLog.debug(
                    "flash_mercator_location",
                    "pair start draw bitmap translate " + "x:-" + sRect.left + " " + "y:-" + sRect.top
                )

                // New data starts fully opaque, and short flights keep this alpha for their whole
                // run.
                planePaint.alpha = 255
            }
        }

    fun getOnFlashPairFlyListener(): OnFlyFinishedListener? {
        return flyListener
    }

    fun setOnFlashPairFlyListener(listener: OnFlyFinishedListener?) {
        flyListener = listener
    }

    /**
     * Called from the animator update when a flight reaches its end.
     */
    interface OnFlyFinishedListener {
        fun onFlyFinished()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = flashPairData
        if (data != null) {
            // The map is drawn first and the overlay on top, in the order path, dots, plane.
            canvas.drawBitmap(data.bitmap, mapMatrix, null)
            if (data.animatorControl != null) {
                var rect = data.fromRect!!
                val xsp = rect.centerX().toFloat()
                val ysp = rect.centerY().toFloat()
                val pointF = data.animatorControl!!
                val xap = pointF.x
                val yap = pointF.y
                rect = data.toRect!!
                val xdp = rect.centerX().toFloat()
                val ydp = rect.centerY().toFloat()
                val values = floatArrayOf(xsp, ysp, xap, yap, xdp, ydp)
                // Start, control and end are mapped together, so the dashed curve bends through
                // the same control point that quadraticPoint uses.
                pointMatrix.mapPoints(values)

                if (pathVisible) {
                    val path = Path()
                    path.moveTo(values[0], values[1])
                    path.quadTo(values[2], values[3], values[4], values[5])
                    canvas.drawPath(path, dashPaint)
                }

                if (endpointsVisible) {
                    canvas.drawCircle(values[0], values[1], ScreenMetrics.dpToPxFloat(context, 5.5f), startPaint)
                    canvas.drawCircle(values[4], values[5], ScreenMetrics.dpToPxFloat(context, 5.5f), endPaint)
                }

                if (pathVisible) {
                    // pathVisible is only set by startFly, which decodes planeBitmap in the same
                    // call.
                    canvas.drawBitmap(planeBitmap!!, planeMatrix, planePaint)
                }
            }
        }
    }

    // Point on the quadratic Bezier curve at t.
    private fun quadraticPoint(sp: PointF, ep: PointF, cp: PointF, t: Float): PointF {
        val pnt = PointF()
        // At t 0.5 the weights are 0.25, 0.5 and 0.25, so start x 0, control x 100 and end x 200
        // give 100.
        pnt.x = (1 - t) * (1 - t) * sp.x + 2 * t * (1 - t) * cp.x + t * t * ep.x
        pnt.y = (1 - t) * (1 - t) * sp.y + 2 * t * (1 - t) * cp.y + t * t * ep.y
        return pnt
    }

    // get rotate angle at cp2 from vector cp1.
    private fun getAngle(cp1: PointF, cp2: PointF): Float {
        // Returns a bearing in screen coordinates with y down: 0 is up, 90 right, 180 down, 270
        // left, increasing clockwise. For example, a step of (1,1) gives 90 + 45 = 135. Zero
        // xdelta gives 0.
        var degree = 0.0
        val ydelta = cp2.y - cp1.y
        val xdelta = cp2.x - cp1.x
        if (xdelta > 0) {
            if (ydelta > 0) {
                degree = 90 + Math.toDegrees(Math.atan(ydelta.toDouble() / xdelta))
            } else if (ydelta < 0) {
                degree = 90 - Math.toDegrees(Math.atan((-ydelta).toDouble() / xdelta))
            } else {
                degree = 90.0
            }
        } else if (xdelta < 0) {
            if (ydelta > 0) {
                degree = 270 - Math.toDegrees(Math.atan(ydelta.toDouble() / -xdelta))
            } else if (ydelta < 0) {
                degree = 270 + Math.toDegrees(Math.atan((-ydelta).toDouble() / -xdelta))
            } else {
                degree = 270.0
            }
        } else {
            degree = 0.0
        }
        return degree.toFloat()
    }
}
