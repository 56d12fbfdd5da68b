/*
 * Draws a ring: an optional full-circle track in trackColor, plus a blue-red-blue sweep-gradient
 * arc that shrinks as progress goes from 0 to 100. Stroke width, track color and starting progress
 * come from the RoundImageView styleable. initPaints copies them into the two paints, so it runs
 * after they are read. onDraw rebuilds the gradient and bounds from the measured width on every
 * frame.
 */
package com.zendator.library.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zendator.library.R;

public class SweepGradientCircleProgressBar extends View {
    private Paint trackPaint;
    private Paint progressPaint;
    private RectF arcBounds;

    /**
     * The 0 to 100 range is enforced by the setters only; the value read from the attribute is not
     * clamped.
     */
    private int progress = 0;
    private int trackColor;
    private int strokeWidth;
    private int[] gradientColors = {
            Color.BLUE, Color.RED, Color.BLUE
    };
    /**
     * Fractions of a full turn where each gradient color sits: 0.125, 0.625 and 1.
     */
    private float[] gradientPositions = {
            0.125f, 0.625f, 1
    };

    public SweepGradientCircleProgressBar(Context context) {
        // With no attributes, strokeWidth and trackColor stay 0, so no track is drawn.
        super(context);
        initPaints();
        arcBounds = new RectF();
    }

    public SweepGradientCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, 0, 0);
        strokeWidth = array.getDimensionPixelSize(R.styleable.RoundImageView_border_width, 0);
        trackColor = array.getColor(R.styleable.RoundImageView_background_color, Color.TRANSPARENT);
        progress = array.getInt(R.styleable.RoundImageView_progress_circle, 0);
        array.recycle();
        initPaints();
        arcBounds = new RectF();
    }

    public SweepGradientCircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, 0, 0);
        strokeWidth = array.getDimensionPixelSize(R.styleable.RoundImageView_border_width, 0);
        trackColor = array.getColor(R.styleable.RoundImageView_background_color, Color.TRANSPARENT);
        progress = array.getInt(R.styleable.RoundImageView_progress_circle, 0);
        array.recycle();
        initPaints();
        arcBounds = new RectF();
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setDither(true);//使用抖动
        trackPaint.setStrokeJoin(Paint.Join.ROUND);
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);//设置边缘样式
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setDither(true);//使用抖动
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);//设置边缘样式
        progressPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getMeasuredWidth();
        // Both sizes come from the measured width, so the ring's size and center follow the width.
        int viewHeight = getMeasuredWidth();
        // The radius is inset by the stroke width, so a width of 200 with a stroke of 10 gives
        // radius 90 and bounds from 10 to 190.
        int distance = viewHeight / 2 - strokeWidth;
        SweepGradient sweepGradient = new SweepGradient(viewHeight / 2.0f, viewWidth / 2.0f, gradientColors, gradientPositions);
        progressPaint.setShader(sweepGradient);
        arcBounds.set(viewHeight / 2.0f - distance, viewWidth / 2.0f - distance, viewHeight / 2.0f + distance, viewWidth / 2.0f + distance);
        // A track color of 0 (the default, fully transparent) skips drawing the track.
        if (trackColor != 0){
            canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        }
        // 起点从-90°按进度后移，每1%进度为3.6°，画出剩余部分
        canvas.drawArc(arcBounds, -90 + progress * 3.6f, (360 - progress * 3.6f) / 360 * 360, false, progressPaint);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0.
        if (progress < 0) progress = 0;
        else if (progress > 100) progress = 100;
        this.progress = progress;
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        // 刷新
        this.invalidate();
    }

    public void setProgress(float progress) {
        if (progress < 0) progress = 0;
        else if (progress > 100) progress = 100;
        // Fractions are truncated, so 42.9 is stored as 42.
        this.progress = (int) progress;
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        this.invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the track paint changes: super is not called, the view's real background stays the
        // same, and the new color shows on the next redraw.
        this.trackColor = color;
        trackPaint.setColor(color);
    }
}
