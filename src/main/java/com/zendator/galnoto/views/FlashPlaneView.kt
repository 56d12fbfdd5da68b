/*
 * Draws a plane bitmap with a fading trail and flies it along a circular arc whose radius is the
 * view width, entering and leaving just outside the view. startAnimation calls initPath, which
 * picks random start and end points beyond two edges through randomEdgePoint and finds a circle
 * center through both. It then turns the view-border crossings into canvas angles with
 * computeAngle and translates the view so its rotation pivot lands on that center. A
 * RotateAnimation turns the whole view around the pivot while onDraw records the plane and trail
 * once per flight. When a flight ends the view hides and the next flight is scheduled after a
 * random delay, until stopAnimation breaks that loop.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.util.ScreenMetrics
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import java.util.Random
import kotlin.math.abs
import kotlin.math.asin

/**
 * A view that repeatedly flies a plane along random circular arcs by rotating itself around a
 * pivot placed at the arc center.
 */
class FlashPlaneView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val planeBitmap: Bitmap
    private val paint: Paint
    private val random: Random

    /**
     * Canvas angles in degrees, first of the off-screen path points, then overwritten with those
     * of the view-border crossings; endAngle may be pushed past 360 so the two differ by at most
     * 180.
     */
    private var startAngle: Double = 0.0
    private var endAngle: Double = 0.0

    private lateinit var gradient: SweepGradient
    private val startEdgePoint: Point
    private val endEdgePoint: Point
    private val centerPoint: Point
    /**
     * 1 for a clockwise flight, -1 for counterclockwise, chosen in initPath; it selects the
     * edge-crossing signs, the pivot side, the gradient and the rotation range.
     */
    private var sweepDirection: Int = 0

    /**
     * Reused by onDraw for the oval of the trail arc.
     */
    private val arcRect: RectF = RectF()

    /**
     * Guards startAnimation against overlapping flights and lets onDraw paint only while a flight
     * runs; the end callback clears it before scheduling the next flight.
     */
    private var animating: Boolean = false

    /**
     * Set by the first onDraw of a flight and cleared in onAnimationStart, so the plane and trail
     * are drawn once per flight.
     */
    private var arcDrawn = false

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        paint.strokeWidth = FlashPlaneView.STROKE_WIDTH
        paint.style = Paint.Style.STROKE

        // round corner of the arc.
        paint.strokeCap = Paint.Cap.ROUND

        // Decoded once and reused for every flight.
        planeBitmap = BitmapFactory.decodeResource(context?.resources, R.drawable.ic_flash_plane)

        random = Random()
        startEdgePoint = Point()
        endEdgePoint = Point()
        centerPoint = Point()
    }

    // Canvas angle (clockwise, y down) of pointA around the center pointB,
    // where length is the distance between them.
    private fun computeAngle(pointA: Point, pointB: Point, length: Double): Double {
        // asin of |dy| / length yields 0 to 90 degrees, and the branches below move it into the
        // right quadrant. Example: center (100,100), pointA (50,50), length 70.7 gives 45, and
        // pointA is left of and above the center, so the result is 225. The result is only correct
        // when length equals the real distance; callers pass radius because their points lie on
        // the circle.
        var angle: Double = Math.toDegrees(asin(abs(pointB.y - pointA.y) / length))

        if (pointA.x < pointB.x) {
            if (pointA.y < pointB.y) {
                angle += 180.0
            } else {
                angle = 180.0 - angle
            }
        } else {
            if (pointA.y < pointB.y) {
                angle = 360.0 - angle
            }
        }

        // Keeps the result in the range 0 to under 360.
        return angle % 360
    }

    /**
     * Builds the flight geometry from the current width and height, so it needs a laid-out view;
     * it fills centerPoint, the edge points, both angles, sweepDirection, the view translation and
     * the gradient.
     */
    private fun initPath() {

        // Uniform pick from START_SLOTS, so a side slot is chosen with probability 2/20 and a top
        // or bottom slot with 1/20.
        val startEdge = START_SLOTS[random.nextInt(START_SLOTS.size)]

        startPoint = randomEdgePoint(startEdge)


        // Each start slot is paired with slots across the screen, so one point is always left of
        // the other and the slope k below never divides by zero.
        when (startEdge) {

            // left edge
            0 -> endPoint = randomEdgePoint(7, 8, 9)
            1 -> endPoint = randomEdgePoint(6, 7, 8, 9)
            2 -> endPoint = randomEdgePoint(6, 7, 8, 9)
            3 -> endPoint = randomEdgePoint(6, 7, 8)

            // top edge
            4 -> endPoint = randomEdgePoint(6, 7, 8)
            5 -> endPoint = randomEdgePoint(1, 2, 3)

            // right edge
            6 -> endPoint = randomEdgePoint(1, 2, 3)
            7 -> endPoint = randomEdgePoint(0, 1, 2, 3)
            8 -> endPoint = randomEdgePoint(0, 1, 2, 3)
            9 -> endPoint = randomEdgePoint(0, 1, 2)

            // bottom edge
            10 -> endPoint = randomEdgePoint(0, 1)
            11 -> endPoint = randomEdgePoint(8, 9)
        }

        // The arc radius equals the view width; the chord between the points must stay under twice
        // that for the square root below to be real.
        radius = width.toDouble()

        // 找到两点之间的距离．
        val distance: Double = Math.sqrt(Math.pow((startPoint.x - endPoint.x).toDouble(), 2.0) +
                Math.pow((startPoint.y - endPoint.y).toDouble(), 2.0)
        )

        // calculate the center of the arc.
        val length = Math.sqrt(radius * radius - distance * distance / 4)

        // The offset (xLen, yLen) is perpendicular to the chord; the sign choices below select one
        // of its two directions.
        val xLen = Math.abs(endPoint.y - startPoint.y) / distance * length
        val yLen = Math.abs(endPoint.x - startPoint.x) / distance * length


        val k: Float = (endPoint.y - startPoint.y).toFloat() / (endPoint.x - startPoint.x).toFloat()

        // y where the chord's line crosses the vertical middle of the view.
        val yAtmid: Float = startPoint.y - k * (startPoint.x - width / 2)
        val point = Point((startPoint.x + endPoint.x) / 2, (startPoint.y + endPoint.y) / 2)
        // A chord crossing above the middle puts the center below it (+yLen); otherwise the center
        // goes above it. The sign on x follows the slope so the offset stays perpendicular.
        if (yAtmid < height / 2) {
            if (k > 0) {
                centerPoint.x = (point.x - xLen).toInt()
                centerPoint.y = (point.y + yLen).toInt()
            } else {
                centerPoint.x = (point.x + xLen).toInt()
                centerPoint.y = (point.y + yLen).toInt()
            }
        } else {
            if (k > 0) {
                centerPoint.x = (point.x + xLen).toInt()
                centerPoint.y = (point.y - yLen).toInt()
            } else {
                centerPoint.x = (point.x - xLen).toInt()
                centerPoint.y = (point.y - yLen).toInt()
            }
        }


        startAngle = computeAngle(startPoint, centerPoint, radius)
        endAngle = computeAngle(endPoint, centerPoint, radius)


        // In normal Cartesian coordinates the angle increases counterclockwise from 0 to 2 * PI ,
        // with pointer from the center to the right (positive x axis). In Android canvas,
        // however, the angle of arc increases clockwise from 0 to 2 * PI, and starts at the x axis
        // right of the center.
        //
        // positive x is right.
        // positive y is down.

        if (abs(endAngle - startAngle) > 180) {
            if (endAngle < startAngle) {
                endAngle += 360.0
            }
        }

        // Clockwise only when end is ahead of start by less than 180. Example: start 10, end 350
        // stays unchanged above and gives -1.
        sweepDirection = if (startAngle < endAngle) {
            if (endAngle - startAngle < 180) {
                // go clockwise to reach endAngle
                1
            } else {
                -1
            }
        } else {
            -1
        }


        // points where the arc crosses the border of the view
        if (startPoint.x < 0) {
            if (sweepDirection > 0) {
                startEdgePoint.y = centerPoint.y - Math.sqrt(radius * radius - centerPoint.x * centerPoint.x).toInt()
                startEdgePoint.x = 0
            } else {
                startEdgePoint.y = centerPoint.y + Math.sqrt(radius * radius - centerPoint.x * centerPoint.x).toInt()
                startEdgePoint.x = 0
            }
        } else if (startPoint.y < 0) {
            if (sweepDirection > 0) {
                startEdgePoint.x = centerPoint.x + Math.sqrt(radius * radius - centerPoint.y * centerPoint.y).toInt()
                startEdgePoint.y = 0
            } else {
                startEdgePoint.x = centerPoint.x - Math.sqrt(radius * radius - centerPoint.y * centerPoint.y).toInt()
                startEdgePoint.y = 0
            }
        } else if (startPoint.x > width) {
            if (sweepDirection > 0) {
                startEdgePoint.x = width
                startEdgePoint.y = centerPoint.y + Math.sqrt(
                    radius * radius - (width - centerPoint.x) * (width - centerPoint.x)
                ).toInt()
            } else {
                startEdgePoint.x = width
                startEdgePoint.y = centerPoint.y - Math.sqrt(
                    radius * radius - (width - centerPoint.x) * (width - centerPoint.x)
                ).toInt()
            }
        } else {
            if (sweepDirection > 0) {
                startEdgePoint.x = centerPoint.x - Math.sqrt(
                    radius * radius - (height - centerPoint.y) * (height - centerPoint.y)
                ).toInt()
                startEdgePoint.y = height
            } else {
                startEdgePoint.x = centerPoint.x + Math.sqrt(
                    radius * radius - (height - centerPoint.y) * (height - centerPoint.y)
                ).toInt()
                startEdgePoint.y = height
            }
        }


        // Same intersection for the end point, using the crossing the plane reaches last, which
        // takes the opposite sign from the start case.
        if (endPoint.x < 0) {
            if (sweepDirection > 0) {
                endEdgePoint.y = centerPoint.y + Math.sqrt(radius * radius - centerPoint.x * centerPoint.x).toInt()
                endEdgePoint.x = 0
            } else {
                endEdgePoint.y = centerPoint.y - Math.sqrt(radius * radius - centerPoint.x * centerPoint.x).toInt()
                endEdgePoint.x = 0
            }
        } else if (endPoint.y < 0) {
            if (sweepDirection > 0) {
                endEdgePoint.x = centerPoint.x - Math.sqrt(radius * radius - centerPoint.y * centerPoint.y).toInt()
                endEdgePoint.y = 0
            } else {
                endEdgePoint.x = centerPoint.x + Math.sqrt(radius * radius - centerPoint.y * centerPoint.y).toInt()
                endEdgePoint.y = 0
            }
        } else if (endPoint.x > width) {
            if (sweepDirection > 0) {
                endEdgePoint.x = width
                endEdgePoint.y = centerPoint.y - Math.sqrt(
                    radius * radius - (width - centerPoint.x) * (width - centerPoint.x)
                ).toInt()
            } else {
                endEdgePoint.x = width
                endEdgePoint.y = centerPoint.y + Math.sqrt(
                    radius * radius - (width - centerPoint.x) * (width - centerPoint.x)
                ).toInt()
            }
        } else {
            if (sweepDirection > 0) {
                endEdgePoint.x = centerPoint.x + Math.sqrt(
                    radius * radius - (height - centerPoint.y) * (height - centerPoint.y)
                ).toInt()
                endEdgePoint.y = height
            } else {
                endEdgePoint.x = centerPoint.x - Math.sqrt(
                    radius * radius - (height - centerPoint.y) * (height - centerPoint.y)
                ).toInt()
                endEdgePoint.y = height
            }
        }


        // Angles are recomputed on the border crossings so the rotation range covers only the
        // visible part of the arc before startAnimation widens it.
        startAngle = computeAngle(startEdgePoint, centerPoint, radius)
        endAngle = computeAngle(endEdgePoint, centerPoint, radius)

        if (abs(endAngle - startAngle) > 180) {
            if (endAngle < startAngle) {
                endAngle += 360.0
            }
        }

        // Offsets the view by centerPoint minus the local pivot, either (width, radius) or (0,
        // radius), so the pivot used by startAnimation sits on the arc center.
        translationX = centerPoint.x + if (sweepDirection > 0) {
            -width.toFloat()
        } else {
            0.0f
        }
        translationY = (centerPoint.y.toFloat() - radius).toFloat()


        // Sweep centered on the pivot. When clockwise, the trail is transparent up to 0.66 of the
        // circle (237.6°) and fully white from 0.74 (266.4°), right behind the plane at 270. When
        // counterclockwise, it is white up to 0.76 (273.6°) and clear from 0.84 (302.4°).
        gradient = if (sweepDirection > 0) {
            SweepGradient(
                width.toFloat(),
                radius.toFloat(),
                intArrayOf(0x00FFFFFF, 0x00FFFFFF, 0x33FFFFFF, 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt()),
                floatArrayOf(0.0f, 0.66f, 0.7f, 0.74f, 1.0f)
            )
        } else {
            SweepGradient(
                0.0f,
                radius.toFloat(),
                intArrayOf(0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), 0x33FFFFFF, 0x00FFFFFF, 0x00FFFFFF),
                floatArrayOf(0.0f, 0.76f, 0.8f, 0.84f, 1.0f)
            )
        }
    }

    /**
     * Off-screen endpoints of the flight, assigned on each initPath call before any read.
     */
    private lateinit var startPoint: Point
    private lateinit var endPoint: Point

    private var radius: Double = 0.0

    // Edge index, clockwise around the screen; the points lie just outside the view:
    //        4     5
    //    3             6
    //    2             7
    //    1             8
    //    0             9
    //        11    10
    private fun randomEdgePoint(vararg edges: Int): Point {

        val point = Point()

        // Local copies exclude a margin at each end, while this.width and this.height below still
        // place points beyond the far edges. Each quarter or half must be positive, because
        // Random.nextInt throws on zero.
        val height = height - MARGIN_PX * 2
        val width = width - MARGIN_PX * 2

        // One slot is drawn at random from those the caller allows.
        val edge = edges[random.nextInt(edges.size)]

        val heightQuarter = height / 4
        val widthHalf = width / 2

        when (edge) {
            0 -> point.set(-MARGIN_PX, MARGIN_PX + heightQuarter * 3 + random.nextInt(heightQuarter))
            1 -> point.set(-MARGIN_PX, MARGIN_PX + heightQuarter * 2 + random.nextInt(heightQuarter))
            2 -> point.set(-MARGIN_PX, MARGIN_PX + heightQuarter + random.nextInt(heightQuarter))
            3 -> point.set(-MARGIN_PX, MARGIN_PX + random.nextInt(heightQuarter))
            4 -> point.set(MARGIN_PX + random.nextInt(widthHalf), -MARGIN_PX)
            5 -> point.set(MARGIN_PX + widthHalf + random.nextInt(widthHalf), -MARGIN_PX)
            6 -> point.set(this.width + MARGIN_PX, MARGIN_PX + random.nextInt(heightQuarter))
            7 -> point.set(this.width + MARGIN_PX, MARGIN_PX + heightQuarter + random.nextInt(heightQuarter))
            8 -> point.set(this.width + MARGIN_PX, MARGIN_PX + heightQuarter * 2 + random.nextInt(heightQuarter))
            9 -> point.set(this.width + MARGIN_PX, MARGIN_PX + heightQuarter * 3 + random.nextInt(heightQuarter))
            10 -> point.set(MARGIN_PX + widthHalf + random.nextInt(widthHalf), this.height + MARGIN_PX)
            11 -> point.set(MARGIN_PX + random.nextInt(widthHalf), this.height + MARGIN_PX)
        }

        return point
    }

    /**
     * Starts one flight after startOffset milliseconds, or waits for a nonzero size before trying
     * again.
     */
    fun startAnimation(startOffset: Long) {
        if (animating) {
            return
        }

        if (width <= 0 || height <= 0) {
            // The listener removes itself on the first layout with a real size, then repeats this
            // call with the same offset.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (width > 0 && height > 0) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        startAnimation(startOffset)
                    }
                }
            })
            return
        }

        initPath()

        // The plane is drawn at the top of the circle, canvas angle 270, so rotating by angle −
        // 270 places it at that angle. The extra 5 degrees starts it slightly before the border
        // crossing. Example: clockwise with startAngle 180 gives −95.
        val fromDegrees: Float = if (sweepDirection > 0) {
            startAngle.toFloat() - 270 - 5
        } else {
            startAngle.toFloat() - 270 + 5
        }

        // Overshoots the exit crossing by 30 degrees in the travel direction.
        val extraSwipe = if (sweepDirection > 0) {
            30 // 抛物线的时候，多走30度。
        } else {
            -30
        }

        val toDegrees = endAngle.toFloat() - 270 + extraSwipe

        // Makes the rotation move the right way. Clockwise needs to ≥ from, so 360 is added when
        // needed, and counterclockwise needs the reverse.
        val finalToDegrees = if (sweepDirection > 0) {
            if (toDegrees < fromDegrees) {
                toDegrees + 360
            } else {
                toDegrees
            }
        } else {
            if (toDegrees > fromDegrees) {
                toDegrees - 360
            } else {
                toDegrees
            }
        }

        val anim = RotateAnimation(
            fromDegrees, finalToDegrees,
            if (sweepDirection > 0) width.toFloat() else 0.0f, radius.toFloat()
        )
        animation = anim

        // A full circle would take 6000 ms, plus 35 degrees of padding. Example: from −95 to 60
        // gives (155 + 35) / 360 × 6000 = 3166 ms.
        anim.duration = ((abs(fromDegrees - finalToDegrees) + 35) / 360.0f * 6000).toLong()


        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // visible before animation.
                alpha = 1.0f
                // Arms onDraw and forces a fresh draw of the plane and trail for this flight.
                animating = true
                arcDrawn = false
                invalidate()
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Must be cleared before the call below, or the animating guard would return at
                // once.
                animating = false

                // hide the view until the next flight.
                alpha = 0.0f

                // Chains the next flight after 1000 to 5999 ms.
                startAnimation(1000 + random.nextInt(5000).toLong())
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        anim.startOffset = startOffset

        anim.start()

        visibility = VISIBLE
    }

    fun stopAnimation() {
        animating = false
        // Detaching the listener first keeps any end callback from scheduling another flight.
        animation?.setAnimationListener(null)
        animation?.cancel()
        visibility = GONE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // centerPoint stays at (0,0) until initPath has run, so nothing is drawn before the first
        // path exists.
        if ((centerPoint.x == 0 && centerPoint.y == 0)) {
            return
        }

        if (!animating) {
            return
        }

        if (arcDrawn) {
            return
        }

        arcDrawn = true

        paint.shader = gradient
        if (sweepDirection > 0) {
            canvas.save()

            // draw the plane
            canvas.rotate(90.0F, width - planeBitmap.width / 2.0f, planeBitmap.height / 2.0f)
            canvas.drawBitmap(planeBitmap, width.toFloat() - planeBitmap.height, 0.0f, null)

            canvas.restore()

            // The oval is the flight circle around (width, radius), shifted down by half the
            // bitmap width less half the stroke so the line meets the middle of the plane.
            arcRect[-radius.toFloat() + width, planeBitmap.width / 2.0f - STROKE_WIDTH / 2.0f, radius.toFloat() + width] =
                (2.0f * radius).toFloat() + planeBitmap.width / 2.0f - STROKE_WIDTH / 2.0f

            val xSweepAngle = -25.0f
            // Goes 25 degrees counterclockwise from 266, trailing behind a clockwise plane inside
            // the gradient's fade.
            canvas.drawArc(arcRect, 266.0f, xSweepAngle, false, paint)
        } else {
            canvas.save()

            // draw the plane
            canvas.rotate(-90.0F, planeBitmap.width / 2.0f, planeBitmap.height / 2.0f)
            canvas.drawBitmap(planeBitmap, 0.0f, 0.0f, null)

            canvas.restore()


            arcRect[-radius.toFloat(), planeBitmap.width / 2.0f - STROKE_WIDTH / 2.0f, radius.toFloat()] =
                (2.0f * radius).toFloat() + planeBitmap.width / 2.0f - STROKE_WIDTH / 2.0f

            val xSweepAngle = 25.0f

            // Trail from 274 to 299 degrees, behind a counterclockwise plane.
            canvas.drawArc(arcRect, 274.0f, xSweepAngle, false, paint)
        }
    }

    companion object {
        const val SEGMENT_COUNT = 8

        /**
         * Distance outside the view at which path points are placed; it also trims each side's
         * span in randomEdgePoint.
         */
        private val MARGIN_PX = ScreenMetrics.dpToPx(GalnoToApplication.instance, 50.0f)

        /**
         * Trail thickness, also used to align the arc with the plane's middle.
         */
        private val STROKE_WIDTH = ScreenMetrics.dpToPxFloat(GalnoToApplication.instance, 2.0f)

        // Start edges; the side edges are picked twice as often as the top and bottom ones.
        private val START_SLOTS = arrayOf(
            0,
            0,
            1,
            1,
            2,
            2,
            3,
            3,
            4,
            5,
            6,
            6,
            7,
            7,
            8,
            8,
            9,
            9,
            10,
            11
        )
    }
}
