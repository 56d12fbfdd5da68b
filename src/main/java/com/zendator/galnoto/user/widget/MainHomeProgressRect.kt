/*
 * Draws a rounded-rectangle progress outline: an optional full ring in a solid color, with a
 * top-to-bottom gradient stroke over it whose length grows with a 0..100 progress value. Styled
 * attributes or setters supply the border width, corner radius, background color and progress.
 * onSizeChanged builds the gradient and the inset bounds rectangle that onDraw depends on, so a
 * size change must happen before the shape is drawn where expected. onDraw rebuilds one Path on
 * every frame, starting on the bottom edge and going clockwise around the shape in 5-point steps,
 * and each setter updates the paints and calls invalidate.
 */
package com.zendator.galnoto.user.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.zendator.library.R

class MainHomeProgressRect : View {
    /**
     * Stroke paint for the progress path; onSizeChanged replaces its shader with a gradient sized
     * to the view height.
     */
    private var progressPaint = Paint()
    /**
     * Stroke paint for the full ring, used only while backgroundColor is non-zero.
     */
    private var backgroundPaint = Paint()
    /**
     * Stroke centerline rectangle, inset by half the border width on each side so the stroke,
     * which is centred on its path, stays inside the view; set only in onSizeChanged and
     * setBorderWidth.
     */
    private var bounds = RectF()
    /**
     * Reused across frames; onDraw resets it before rebuilding it.
     */
    private val progressPath = Path()

    /**
     * 定义渐变颜色数组
     */
    private val gradientColors = intArrayOf(
        Color.parseColor("#FF895C"),
        Color.parseColor("#FF7446"),
        Color.parseColor("#FF6236"),
        Color.parseColor("#E8351B")
    )

    private var borderWidth = 0f
    private var backgroundColor = 0
    /**
     * Both setProgress overloads keep this within 0..100, while the constructors store the
     * attribute value as read.
     */
    private var progress = 0
    /**
     * Outer corner radius; the arcs in onDraw use cornerRadius - borderWidth / 2 so they follow
     * the stroke centerline.
     */
    private var cornerRadius = 0f



    /**
     * All sizes and colors stay at their zero defaults until the setters are called.
     */
    constructor(context: Context) : super(context) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Reads from the RoundImageView styleable by index: 2 as a pixel size for borderWidth, 0
        // as backgroundColor, 13 as progress and 5 as cornerRadius, each defaulting to zero.
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, 0, 0)
        borderWidth =
            a.getDimensionPixelSize(2, 0).toFloat()
        backgroundColor = a.getColor(0, 0)
        progress = a.getInt(13, 0)
        cornerRadius = a.getDimension(5, 0f)
        a.recycle()
        // Must run after the fields are read, because initPaints copies backgroundColor and
        // borderWidth into the paints.
        initPaints()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Reads the same attributes by the same indices as the two-argument constructor;
        // defStyleAttr only goes to the super call.
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, 0, 0)
        borderWidth =
            a.getDimensionPixelSize(2, 0).toFloat()
        backgroundColor = a.getColor(0, 0)
        progress = a.getInt(13, 0)
        cornerRadius = a.getDimension(5, 0f)
        a.recycle()
        initPaints()
    }

    /**
     * Clamps before storing, e.g. -3 becomes 0 and 150 becomes 100.
     */
    fun setProgress(progress: Int) {
        var progress = progress
        if (progress < 0) {
            progress = 0
        } else if (progress > 100) {
            progress = 100
        }
        this.progress = progress
        // Stroke widths are reapplied from borderWidth on every progress update.
        backgroundPaint.strokeWidth = borderWidth
        progressPaint.strokeWidth = borderWidth
        invalidate()
    }

    /**
     * Clamps like the Int overload, then truncates: 37.9 is stored as 37 and 100.5 as 100.
     */
    fun setProgress(progress: Float) {
        var p: Float = progress
        if (progress < 0) {
            p = 0f
        } else if (progress > 100) {
            p = 100f
        }
        this.progress = p.toInt()
        backgroundPaint.strokeWidth = borderWidth
        progressPaint.strokeWidth = borderWidth
        invalidate()
    }

    /**
     * 初始化
     */
    private fun initPaints() {
        backgroundPaint.isAntiAlias = true
        // Assigning flags replaces every flag with anti-aliasing alone, so it has to come before
        // isDither for dithering to stay on.
        backgroundPaint.flags = Paint.ANTI_ALIAS_FLAG
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.isDither = true
        backgroundPaint.strokeJoin = Paint.Join.ROUND
        backgroundPaint.color = backgroundColor
        // The ring is a closed shape, so its cap style has no visible end; the progress stroke
        // below uses round caps instead.
        backgroundPaint.strokeCap = Paint.Cap.BUTT
        backgroundPaint.strokeWidth = borderWidth

        progressPaint.isAntiAlias = true
        progressPaint.flags = Paint.ANTI_ALIAS_FLAG
        progressPaint.style = Paint.Style.STROKE
        progressPaint.isDither = true
        progressPaint.strokeJoin = Paint.Join.ROUND
        // Round caps give both open ends of the progress stroke rounded tips.
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.strokeWidth = borderWidth
    }

    /**
     * Returns the stored value, already clamped and truncated by the setters.
     */
    fun getProgress(): Int = progress

    /**
     * 绘制
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val measuredHeight = measuredHeight
        val measuredWidth = measuredWidth
        // The ring is skipped when backgroundColor is 0 and drawn before the progress stroke so
        // the stroke lies on top; its radius is reduced by half the stroke width so the ring's
        // outer edge follows cornerRadius.
        if (backgroundColor != 0) {
            canvas.drawRoundRect(
                bounds,
                (cornerRadius - borderWidth / 2),
                (cornerRadius - borderWidth / 2),
                backgroundPaint
            )
        }
        // Lengths of the straight edges between the corners, e.g. width 200, height 100 and
        // cornerRadius 20 give 160 horizontal and 60 vertical.
        val measuredHorizontalLineHeight = measuredWidth - cornerRadius * 2
        val measuredVerticalLineHeight = measuredHeight - cornerRadius * 2
        progressPath.reset()
        // The path is reset before this check, so nothing from an earlier frame is drawn; progress
        // 0 or a side length of exactly zero leaves only the ring.
        if (progress == 0 || measuredHorizontalLineHeight == 0f || measuredVerticalLineHeight == 0f) return
        // arcTo with forceMoveTo false joins this start point to the arc start with a straight
        // line, so the whole bottom edge is stroked at any non-zero progress.
        progressPath.moveTo(measuredWidth - cornerRadius, bounds.bottom)
        // 1..5 draws half of the bottom-left corner and 6..10 all of it; Android arc angles start
        // at 0 pointing right, with positive sweeps turning clockwise on screen.
        if (progress <= 5) {
            progressPath.arcTo(
                bounds.left,
                bounds.bottom - (cornerRadius - borderWidth / 2) * 2,
                bounds.left + 2 * (cornerRadius - borderWidth / 2),
                bounds.bottom,
                90f,
                45f,
                false
            )
        } else {
            // Example with width 200, height 100, cornerRadius 20 and borderWidth 4: bounds is (2,
            // 2, 198, 98) and the arc radius is 18, so this arc runs from (20, 98) to the left
            // edge at y 80.
            progressPath.arcTo(
                bounds.left,
                bounds.bottom - (cornerRadius - borderWidth / 2) * 2,
                bounds.left + 2 * (cornerRadius - borderWidth / 2),
                bounds.bottom,
                90f,
                90f,
                false
            )
            // Each side is split into quarters for the three 5-point steps of its range and drawn
            // in full above it; progress 18 falls in 16..20 and climbs half of 60, ending at y 50
            // in the example above.
            if (progress > 10) {
                if (progress <= 15) {
                    progressPath.rLineTo(0f, -measuredVerticalLineHeight / 4)
                } else if (progress <= 20) {
                    progressPath.rLineTo(0f, -measuredVerticalLineHeight / 2)
                } else if (progress <= 25) {
                    progressPath.rLineTo(0f, -measuredVerticalLineHeight / 4 * 3)
                } else {
                    // The left side is now complete; 31..35 adds half of the top-left corner and
                    // 36..40 all of it.
                    progressPath.rLineTo(0f, -measuredVerticalLineHeight)
                    if (progress > 30) {
                        if (progress <= 35) {
                            progressPath.arcTo(
                                bounds.left,
                                bounds.top,
                                bounds.left + 2 * (cornerRadius - borderWidth / 2),
                                bounds.top + 2 * (cornerRadius - borderWidth / 2),
                                180f,
                                45f,
                                false
                            )
                        } else {
                            progressPath.arcTo(
                                bounds.left,
                                bounds.top,
                                bounds.left + 2 * (cornerRadius - borderWidth / 2),
                                bounds.top + 2 * (cornerRadius - borderWidth / 2),
                                180f,
                                90f,
                                false
                            )
                            // 41..60 runs right along the top edge in quarters of the horizontal
                            // length.
                            if (progress > 40) {
                                if (progress <= 45) {
                                    progressPath.rLineTo(measuredHorizontalLineHeight / 4, 0f)
                                } else if (progress <= 50) {
                                    progressPath.rLineTo(measuredHorizontalLineHeight / 2, 0f)
                                } else if (progress <= 55) {
                                    progressPath.rLineTo(
                                        measuredHorizontalLineHeight / 4 * 3,
                                        0f
                                    )
                                } else {
                                    progressPath.rLineTo(measuredHorizontalLineHeight, 0f)
                                    if (progress > 60) {
                                        if (progress <= 65) {
                                            progressPath.arcTo(
                                                bounds.right - 2 * (cornerRadius - borderWidth / 2),
                                                bounds.top,
                                                bounds.right,
                                                bounds.top + 2 * (cornerRadius - borderWidth / 2),
                                                270f,
                                                45f,
                                                false
                                            )
                                        } else {
                                            progressPath.arcTo(
                                                bounds.right - 2 * (cornerRadius - borderWidth / 2),
                                                bounds.top,
                                                bounds.right,
                                                bounds.top + 2 * (cornerRadius - borderWidth / 2),
                                                270f,
                                                90f,
                                                false
                                            )
                                            // 71..90 runs down the right side with the same
                                            // quarter steps as the left side, using positive y.
                                            if (progress > 70) {
                                                if (progress <= 75) {
                                                    progressPath.rLineTo(0f, measuredVerticalLineHeight / 4)
                                                } else if (progress <= 80) {
                                                    progressPath.rLineTo(0f, measuredVerticalLineHeight / 2)
                                                } else if (progress <= 85) {
                                                    progressPath.rLineTo(0f, measuredVerticalLineHeight / 4 * 3)
                                                } else {
                                                    progressPath.rLineTo(0f, measuredVerticalLineHeight)
                                                    // 91..95 draws half of the bottom-right corner and
                                                    // 96..100 all of it; the arc ends at x =
                                                    // bounds.right - radius = w - cornerRadius, which is
                                                    // the starting point, so the outline looks closed.
                                                    if (progress > 90) {
                                                        if (progress <= 95) {
                                                            progressPath.arcTo(
                                                                bounds.right - 2 * (cornerRadius - borderWidth / 2),
                                                                bounds.bottom - 2 * (cornerRadius - borderWidth / 2),
                                                                bounds.right,
                                                                bounds.bottom,
                                                                0f,
                                                                45f,
                                                                false
                                                            )
                                                        } else {
                                                            progressPath.arcTo(
                                                                bounds.right - 2 * (cornerRadius - borderWidth / 2),
                                                                bounds.bottom - 2 * (cornerRadius - borderWidth / 2),
                                                                bounds.right,
                                                                bounds.bottom,
                                                                0f,
                                                                90f,
                                                                false
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Drawn with the gradient shader; the path is never closed, so its round caps show at both
        // ends.
        canvas.drawPath(progressPath, progressPaint)
    }

    /**
     * View 的尺寸发生变化时调用，更新渐变与绘制区域
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The gradient uses pixel coordinates, so it is rebuilt on every size change. bounds is
        // also set here.
        super.onSizeChanged(w, h, oldw, oldh)

        // 创建上->下的线性渐变
        val linearGradient = LinearGradient(
            0f,
            0f,
            0f,
            h.toFloat(),
            gradientColors,
            null,
            Shader.TileMode.CLAMP
        )

        // 设置渐变
        progressPaint.shader = linearGradient

        // 进度条内部矩形（左、上、右、下），各边向内缩进半个边框宽度
        bounds[borderWidth / 2, borderWidth / 2, w - borderWidth / 2] = h - borderWidth / 2
    }

    /**
     * Does not call super, so the View's own background stays as it was; the value colors the ring
     * and also turns ring drawing on or off through the non-zero check in onDraw.
     */
    override fun setBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
        backgroundPaint.color = backgroundColor
        invalidate()
    }


    /**
     * initPaints reapplies the stroke width and re-copies backgroundColor while leaving the shader
     * in place.
     */
    fun setBorderWidth(riv_border_width: Float) {
        borderWidth = riv_border_width
        initPaints()
        // The indexed assignment is Kotlin's operator form of RectF.set(left, top, right, bottom);
        // width and height are 0 before the first layout, and onSizeChanged recomputes bounds
        // afterwards.
        bounds[borderWidth / 2, borderWidth / 2, width - borderWidth / 2] = height - borderWidth / 2
        invalidate()
    }
}
