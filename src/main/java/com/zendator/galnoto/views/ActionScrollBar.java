/*
 * Draws a vertical scroll indicator: a translucent rounded track filling the view, with an opaque
 * white rounded thumb on top. setScrollRange sets the thumb's length to offset/range of the view
 * height, and setPosition sets the thumb's top to position/range of the height; both request a
 * redraw. The thumb length is worked out again whenever the size changes, and at draw time if it
 * is still 0.
 */
package com.zendator.galnoto.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ActionScrollBar extends View {

    private int range;
    private int offset;
    private int position;
    private float ratio;
    private int thumbLength;

    private Paint trackPaint;
    private Paint thumbPaint;

    public ActionScrollBar(Context context) {
        super(context);
        initPaints();
    }

    public ActionScrollBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(Color.WHITE);
        // An alpha of 0x33 out of 0xFF makes the track about one fifth opaque.
        trackPaint.setAlpha(0x33);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(Color.WHITE);
    }

    public final void setScrollRange(int range, int offset) {
        this.range = range;
        this.offset = offset;
        // Worked example: range 1000 and offset 250 give ratio 0.25, so a 400px-tall view gets a
        // 100px thumb.
        ratio = ((float) offset) / range;

        // Before measurement the height is 0, so the length is left for onSizeChanged or onDraw to
        // set.
        if (getMeasuredHeight() > 0) {
            thumbLength = (int) (getMeasuredHeight() * ratio);
        }
        invalidate();
    }

    public final void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        thumbLength = (int) (h * ratio);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        // The range may have been set before the view was measured
        if (thumbLength == 0) {
            thumbLength = (int) (getMeasuredHeight() * ratio);
        }

        // The corner radius is half the width, so both the track and the thumb have fully round
        // ends.
        float radius = (float) width / 2;
        // Continuing the example, position 500 gives posRatio 0.5, and the thumb is drawn from y
        // 200 to y 300.
        float posRatio = ((float) position) / range;
        int thumbTop = (int) (posRatio * height);

        Path trackPath, thumbPath;
        trackPath = new Path();
        thumbPath = new Path();

        float[] radii = new float[]{radius, radius, radius, radius,
                radius, radius, radius, radius};
        RectF trackRect = new RectF(0, 0, width, height);
        trackPath.addRoundRect(trackRect, radii, Path.Direction.CCW);

        RectF thumbRect = new RectF(0, thumbTop, width, thumbTop + thumbLength);
        thumbPath.addRoundRect(thumbRect, radii, Path.Direction.CCW);

        canvas.drawPath(trackPath, trackPaint);
        canvas.drawPath(thumbPath, thumbPaint);
    }
}
