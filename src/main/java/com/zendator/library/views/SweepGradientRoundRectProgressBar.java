/*
 * Draws a progress indicator with a gradient stroke, either around a rounded rectangle when
 * cornerRadius is positive or as a ring otherwise. The constructors read border width, background
 * colour, starting progress and corner radius from attributes. initPaints then builds both stroke
 * paints from those values, so it must run after they are read. onSizeChanged sets the stroke
 * rectangle and gradient for the view's size, and onDraw turns progress (0–100) into how much
 * stroke remains. In both modes one end of the stroke sits at the top centre, and a gap grows
 * clockwise from there as progress rises.
 */
package com.zendator.library.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zendator.library.R;

public class SweepGradientRoundRectProgressBar extends View {

    /**
     * bgPaint draws the full track behind the progress stroke; progressPaint carries the sweep
     * gradient set in onSizeChanged or, in ring mode, in onDraw.
     */
    private Paint progressPaint, bgPaint;
    /**
     * 圆环宽度
     */
    private float borderWidth;

    /**
     * Percentage held in 0–100 when set through setProgress; the value read from attributes is
     * stored without clamping.
     */
    private int progress = 0;

    /**
     * Stroke bounds: onSizeChanged insets them by half the border width so the stroke stays inside
     * the view, and ring mode in onDraw replaces them on every frame.
     */
    private RectF rect;

    /**
     * Exactly 0 skips the background track in both drawing modes.
     */
    private int backgroundColor;
    /**
     * Any positive value selects the rounded-rectangle mode in onDraw; zero or less draws a ring.
     */
    private float cornerRadius = 0;

    // 颜色渐变数组
    private final int[] gradientColors = {
            Color.parseColor("#B665AA"),
            Color.parseColor("#6D58FE"),
            Color.parseColor("#b765a8"),
            Color.parseColor("#FF7154"),
            Color.parseColor("#B665AA")
    };

    private final float[] gradientPositions = { 0.25f, 0.75f, 1f };

    /**
     * No attributes are read here, so border width, background colour and corner radius stay zero
     * and the view draws in ring mode with a hairline stroke.
     */
    public SweepGradientRoundRectProgressBar(Context context) {
        super(context);
        initPaints();
        rect = new RectF();
    }

    /**
     * Clamps to 0–100, so 130 becomes 100 and -5 becomes 0, then reapplies borderWidth to both
     * paints before requesting a redraw.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        this.progress = progress;
        bgPaint.setStrokeWidth(borderWidth);
        progressPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /**
     * Same clamping as the int overload, then the cast truncates toward zero, so 42.9 draws as 42.
     */
    public void setProgress(float progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        this.progress = (int) progress;
        bgPaint.setStrokeWidth(borderWidth);
        progressPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public SweepGradientRoundRectProgressBar(Context context, AttributeSet attrs) {

        super(context, attrs);

        // Attributes come from the RoundImageView styleable; initPaints below depends on the
        // borderWidth and backgroundColor read here, so this order must stay.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, 0, 0);

        borderWidth = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_border_width, 0);
        backgroundColor = typedArray.getColor(R.styleable.RoundImageView_background_color, 0);
        progress = typedArray.getInt(R.styleable.RoundImageView_progress_circle, 0);
        cornerRadius = typedArray.getDimension(R.styleable.RoundImageView_corner_radius, 0);


        // Recycling hands the TypedArray back for reuse, so every read has to come before this
        // call.
        typedArray.recycle();

        initPaints();
        rect = new RectF();
    }

    /**
     * Reads the same attributes as the two-argument constructor; defStyleAttr reaches only the
     * superclass, not obtainStyledAttributes.
     */
    public SweepGradientRoundRectProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, 0, 0);

        borderWidth = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_border_width, 0);
        backgroundColor = typedArray.getColor(R.styleable.RoundImageView_background_color, 0);
        progress = typedArray.getInt(R.styleable.RoundImageView_progress_circle, 0);
        cornerRadius = typedArray.getDimension(R.styleable.RoundImageView_corner_radius, 0);
        typedArray.recycle();

        initPaints();
        rect = new RectF();
    }

    /**
     * Both paints stroke rather than fill; the track uses butt caps while the progress stroke uses
     * round caps, so the free ends of a partial stroke are rounded.
     */
    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setDither(true);
        bgPaint.setStrokeJoin(Paint.Join.ROUND);
        bgPaint.setColor(backgroundColor);
        bgPaint.setStrokeCap(Paint.Cap.BUTT);
        bgPaint.setStrokeWidth(borderWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setDither(true);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(borderWidth);
    }

    public int getProgress() {
        return progress;
    }

    private final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // width and w both hold the measured width; the height is not read in either mode.
        int width = getMeasuredWidth();
        int w = getMeasuredWidth();

        if (cornerRadius > 0 ) {   // 画圆角矩形背景
            // 绘制背景矩形
            if (backgroundColor != 0x00000000) {
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bgPaint);
            }

            // Straight length of one side, with every side taken to be this long. For example,
            // w=200, borderWidth=10, cornerRadius=20 gives 200-10-40 = 150. The arc length is
            // π·20/2 ≈ 31.4, so the perimeter is 4·(150+31.4) ≈ 725.6.
            float rectangleLen = w - borderWidth - cornerRadius * 2;   // 直线部分长度
            float arcLen = (float) (Math.PI * cornerRadius / 2);        // 弧线部分长度

            // 根据进度计算需要绘制的弧线长度
            float progressLength = (rectangleLen + arcLen) * 4 * ((100 - progress)) / 100;
            // 绘制进度条圆弧
            Path path = new Path();
            // progressLength is the unfilled share of the perimeter. At progress 25 it is
            // 0.75·725.6 ≈ 544.2; at 100 it is 0 and the path stays empty.
            if (progressLength != 0) {
                // The path starts at the top centre and runs counterclockwise on screen: left
                // along the top, down the left side, right along the bottom, up the right side,
                // then back along the top. Each nested test asks whether progressLength reaches
                // past the end of the next segment; if so the whole segment is added, otherwise
                // the else branch draws only the remainder.
                path.moveTo(w / 2f, rect.top);

                // With w=200, borderWidth=10 and cornerRadius=20 the segment ends fall at 75,
                // 106.4, 256.4, 287.8, 437.8, 469.2, 619.2 and 650.6. At progress 25 (544.2) the
                // tests pass 469.2 but not 619.2, so the right-side else draws 544.2−469.2 = 75
                // upward, halfway up that side.
                if (progressLength > rectangleLen / 2) {
                    path.rLineTo(-rectangleLen / 2, 0);// 绘制直线
                    if (progressLength > arcLen + rectangleLen / 2) {
                        // With forceMoveTo false, arcTo joins the arc to the current point;
                        // starting at -90° and sweeping -90° turns from the top of the top-left
                        // corner oval to its left edge.
                        path.arcTo(rect.left, rect.top, rect.left + cornerRadius * 2, rect.top + cornerRadius * 2, -90f, -90f, false);// 绘制弧线
                        if (progressLength > arcLen + rectangleLen / 2 + rectangleLen) {
                            path.rLineTo(0, rectangleLen);// 绘制直线
                            if (progressLength > arcLen * 2 + rectangleLen / 2 + rectangleLen) {
                                // Every corner sweeps -90° so the path keeps turning
                                // counterclockwise; this one runs from the left edge of the
                                // bottom-left oval to its bottom.
                                path.arcTo(rect.left, rect.bottom - cornerRadius * 2, rect.left + cornerRadius * 2, rect.bottom, 180f, -90f, false);// 绘制弧线
                                if (progressLength > arcLen * 2 + rectangleLen / 2 + rectangleLen * 2) {
                                    path.rLineTo(rectangleLen, 0);// 绘制直线
                                    if (progressLength > arcLen * 3 + rectangleLen / 2 + rectangleLen * 2) {
                                        path.arcTo(rect.right - cornerRadius * 2, rect.bottom - cornerRadius * 2, rect.right, rect.bottom, 90f, -90f, false);// 绘制弧线
                                        if (progressLength > arcLen * 3 + rectangleLen / 2 + rectangleLen * 3) {
                                            path.rLineTo(0, -rectangleLen);// 绘制直线
                                            if (progressLength > arcLen * 4 + rectangleLen / 2 + rectangleLen * 3) {
                                                path.arcTo(rect.right - cornerRadius * 2, rect.top, rect.right, rect.top + cornerRadius * 2, 0f, -90f, false);// 绘制弧线
                                                // At progress 0, progressLength is the full
                                                // perimeter (725.6 in the example), so this line
                                                // runs 725.6−650.6 = 75 back to the top centre and
                                                // closes the loop.
                                                path.rLineTo(-(progressLength - (arcLen * 4 + rectangleLen / 2 + rectangleLen * 3)), 0);// 绘制直线
                                            } else {
                                                // A partial corner turns in proportion to what is
                                                // left: leftover divided by arcLen times 90°,
                                                // negated to stay counterclockwise.
                                                path.arcTo(rect.right - cornerRadius * 2, rect.top, rect.right, rect.top + cornerRadius * 2, 0f, -((progressLength - (arcLen * 3 + rectangleLen / 2 + rectangleLen * 3)) / arcLen * 90f), false);// 绘制弧线
                                            }
                                        } else {
                                            path.rLineTo(0, -(progressLength - (arcLen * 3 + rectangleLen / 2 + rectangleLen * 2)));// 绘制直线
                                        }
                                    } else {
                                        path.arcTo(rect.right - cornerRadius * 2, rect.bottom - cornerRadius * 2, rect.right, rect.bottom, 90f, -((progressLength - (arcLen * 2 + rectangleLen / 2 + rectangleLen * 2)) / arcLen * 90f), false);// 绘制弧线
                                    }
                                } else {
                                    path.rLineTo(progressLength - (arcLen * 2 + rectangleLen / 2 + rectangleLen), 0);// 绘制直线
                                }
                            } else {
                                path.arcTo(rect.left, rect.bottom - cornerRadius * 2, rect.left + cornerRadius * 2, rect.bottom, 180f, -((progressLength - (arcLen + rectangleLen / 2 + rectangleLen)) / arcLen * 90f), false);// 绘制弧线
                            }
                        } else {
                            path.rLineTo(0, progressLength - (arcLen + rectangleLen / 2));// 绘制直线
                        }
                    } else {
                        // For example, progressLength 90 leaves 15 past the first half-edge,
                        // giving -(15/31.4·90) ≈ -43°.
                        path.arcTo(rect.left, rect.top, rect.left + cornerRadius * 2, rect.top + cornerRadius * 2, -90f, -((progressLength - (rectangleLen / 2)) / arcLen * 90f), false);// 绘制弧线
                    }
                } else {
                    // When the remainder fits in the first half of the top edge, e.g. 40, the
                    // stroke is just a 40-pixel line leftward from the centre.
                    path.rLineTo(-progressLength, 0);// 绘制直线
                }
            }

            // An empty path draws nothing, which is how progress 100 shows no stroke in this mode.
            canvas.drawPath(path, progressPaint);

        } else {

            float canvasCenterX = w / 2.0f;
            // Both centre coordinates come from the width, so the ring is laid out as if the view
            // were square.
            float canvasCenterY = width / 2.0f;


            // 绘制渐变进度条
            progressPaint.setStrokeCap(Paint.Cap.ROUND);

            // The radius is inset by the full border width from the horizontal centre; w=200 and
            // borderWidth=10 give radius 90 and bounds 10..190.
            float radius = canvasCenterX - borderWidth;

            // Rebuilt on every ring-mode draw, together with rect, replacing what onSizeChanged
            // set; null positions spread the five colours evenly around the centre.
            SweepGradient sweepGradient = new SweepGradient(canvasCenterX, canvasCenterY, gradientColors, null);
            progressPaint.setShader(sweepGradient);

            rect.set(canvasCenterX - radius,
                    canvasCenterY - radius,
                    canvasCenterX + radius,
                    canvasCenterY + radius);

            // 绘制背景圆环
            if (backgroundColor != 0x00000000) {
                canvas.drawArc(rect,
                        0,
                        360,
                        false,
                        bgPaint);
            }

            // A start of progress·3.6−90 with a sweep of 360−progress·3.6 keeps the arc's end at
            // 12 o'clock. Progress 25 starts at 0° (3 o'clock) and sweeps 270° clockwise up to the
            // top, leaving a quarter gap.
            canvas.drawArc(rect,
                    progress * 3.6f - 90,
                    360 * ((360 - progress * 3.6f) / 360),
                    false,
                    progressPaint);

        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Centred on the view so the colours fan out around its middle; rounded-rectangle mode
        // keeps this shader, while ring mode replaces it.
        SweepGradient sweepGradient = new SweepGradient(w / 2f, h / 2f, gradientColors, null);
        progressPaint.setShader(sweepGradient);

        // Inset by half the stroke on each side because a stroke straddles its path. w=200 and
        // borderWidth=10 give 5..195, a width of w−borderWidth, which is what rectangleLen starts
        // from.
        rect.set(borderWidth / 2,
                borderWidth / 2,
                w - borderWidth / 2,
                h - borderWidth / 2);

    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.bgPaint.setColor(backgroundColor);
    }
}
