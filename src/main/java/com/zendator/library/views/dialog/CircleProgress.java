/*
 * Draws a circular progress indicator: a full background circle with an arc on top whose sweep is
 * progress times 3.6 degrees. Every constructor leads into initAttributes. That method reads the
 * stroke width, both colours, the starting progress and the start position once and builds both
 * paints. onMeasure forces a square so that the circle and the arc's rectangle line up.
 */
package com.zendator.library.views.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.zendator.library.R;

public class CircleProgress extends View {

    private int strokeWidth;
    private Paint bgPaint, progressPaint;
    private int progress = 0;
    /**
     * Degrees in the canvas convention, with 0 at 3 o'clock and angles increasing clockwise; -90
     * is 12 o'clock.
     */
    private float startAngle = -90;
    private ObjectAnimator animator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Defaults when an attribute is absent: a 2 px stroke, an opaque grey track, an opaque red
     * arc, progress 0 and start position 2.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        strokeWidth = a.getDimensionPixelOffset(R.styleable.CircleProgress_progress_width, 2);
        int bg_color = a.getColor(R.styleable.CircleProgress_progress_bg_color, 0xFF888888);
        int color = a.getColor(R.styleable.CircleProgress_progress_color, 0xFFFF0000);
        progress = a.getInteger(R.styleable.CircleProgress_progress, 0);
        int locationStart = a.getInt(R.styleable.CircleProgress_location_start, 2);
        a.recycle();
        // bg
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(bg_color);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        // progress
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(color);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // start
        switch (locationStart) {
            case 1:
                startAngle = -180;
                break;
            case 2:
                startAngle = -90;
                break;
            case 3:
                startAngle = 0;
                break;
            case 4:
                startAngle = 90;
                break;
        }
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDetachedFromWindow() { // 释放资源
        super.onDetachedFromWindow();
        // Cancels any running animation and drops the reference so that it does not outlive the
        // view's window.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the width minus half the stroke, so the stroke's outer edge touches
        // the bounds; onMeasure keeps width and height equal.
        canvas.drawCircle(
                getWidth() / 2f,// 圆心X坐标
                getHeight() / 2f,// 圆心Y坐标
                getWidth() / 2f - strokeWidth / 2f,// 半径
                bgPaint);
        // Progress 50 gives a sweep of 180°, half the ring, drawn clockwise from startAngle.
        float sweepValue = progress * 3.6f;
        canvas.drawArc(new RectF(
                        strokeWidth / 2f,// 矩形左坐标
                        strokeWidth / 2f,// 矩形上坐标
                        getWidth() - strokeWidth / 2f,// 矩形右坐标
                        getHeight() - strokeWidth / 2f),// 矩形下坐标
                startAngle,// 开始角
                sweepValue,// 照射角
                false,
                progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the smaller of the two offered sizes whatever the measure mode, so 300×200 becomes
        // 200×200.
        int ms = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(ms, ms);
    }

    public void setProgress(@IntRange(from = 0, to = 100) final int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Only the paint changes; the new colour appears on the next redraw because nothing is
     * invalidated here.
     */
    public void setProgressColor(int color) {
        progressPaint.setColor(color);
    }
}
