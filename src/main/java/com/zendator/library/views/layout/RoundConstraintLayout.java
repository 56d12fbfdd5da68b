/*
 * Clips a ConstraintLayout and its children to a rounded rectangle, with one shared corner radius
 * and optional per-corner overrides taken from XML attributes. On API 28 and above, draw and
 * dispatchDraw clip the canvas to the rounded path. On older versions they paint into an offscreen
 * layer and then draw the path with a DST_IN paint, so only pixels inside the shape keep their
 * alpha. The clip_background flag decides whether draw also rounds the view's own background,
 * while dispatchDraw always rounds the children. The path is rebuilt from the current size on
 * every draw, and onSizeChanged keeps the layer bounds matching the view.
 */
package com.zendator.library.views.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.R;

public class RoundConstraintLayout extends ConstraintLayout {
    /**
     * Fallback radius for every corner whose own radius is not above zero.
     */
    private float cornerRadius;
    /**
     * Corner overrides are used only when greater than zero, so 0 means use cornerRadius.
     */
    private float radiusLeftTop;
    private float radiusLeftBottom;
    private float radiusRightTop;
    private float radiusRightBottom;
    /**
     * Reused Path, reset and refilled by buildRoundPath on each draw.
     */
    private Path clipPath;
    private Paint maskPaint;
    /**
     * Bounds of the offscreen layer on older APIs; empty until the first onSizeChanged.
     */
    private RectF bounds;
    private boolean clipBackground;
    private boolean layoutSuppressed = false;
    private boolean layoutPending = false;

    /**
     * Instantiates a new Rounding layout.
     *
     * @param context the context to work from
     */
    public RoundConstraintLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Instantiates a new Rounding layout.
     *
     * @param context the context to work from
     * @param attrs   the attrs to get attributes from
     */
    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes come from the RoundFrameLayout styleable, with defaults of radius 0 and
        // clip_background true.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
        cornerRadius = array.getDimension(R.styleable.RoundFrameLayout_round_radius, 0);
        radiusLeftTop = array.getDimension(R.styleable.RoundFrameLayout_round_radius_left_top, 0);
        radiusLeftBottom = array.getDimension(R.styleable.RoundFrameLayout_round_radius_left_bottom, 0);
        radiusRightTop = array.getDimension(R.styleable.RoundFrameLayout_round_radius_right_top, 0);
        radiusRightBottom = array.getDimension(R.styleable.RoundFrameLayout_round_radius_right_bottom, 0);
        clipBackground = array.getBoolean(R.styleable.RoundFrameLayout_clip_background, true);
        // Recycled only after all values have been read from the array.
        array.recycle();
        init();
    }

    /**
     * Instantiates a new Rounding layout.
     *
     * @param context  the context to work from
     * @param attrs    the attrs to get attributes from
     * @param defStyle the style to use
     */
    public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads only the shared radius and clip_background, so the corner fields stay 0 and every
        // corner uses cornerRadius.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
        cornerRadius = array.getDimension(R.styleable.RoundFrameLayout_round_radius, 0);
        clipBackground = array.getBoolean(R.styleable.RoundFrameLayout_clip_background, true);
        array.recycle();
        init();
    }

    private void drawMaskedChildren(Canvas canvas) {
        // The offscreen layer keeps the DST_IN mask from wiping out pixels already on the canvas
        // below this view.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // DST_IN keeps the children's pixels only where the path is opaque, leaving the corners
        // transparent.
        canvas.drawPath(buildRoundPath(), maskPaint);
        canvas.restore();
    }

    private void drawClippedChildren(Canvas canvas) {
        canvas.save();
        canvas.clipPath(buildRoundPath());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    private void drawWithMask(Canvas canvas) {
        if (clipBackground) {
            canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
            // View.draw paints the background and then calls dispatchDraw, so the children are
            // rounded again inside this mask.
            super.draw(canvas);
            canvas.drawPath(buildRoundPath(), maskPaint);
            canvas.restore();
        } else {
            // The background stays square while the children are still rounded through
            // dispatchDraw.
            super.draw(canvas);
        }
    }

    private void drawClipped(Canvas canvas) {
        if (clipBackground) {
            canvas.save();
            canvas.clipPath(buildRoundPath());
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    private Path buildRoundPath() {
        // Holds an x and y radius for each corner, in the order top-left, top-right, bottom-right,
        // bottom-left. For example, cornerRadius 12 with radiusRightTop 4 gives
        // {12,12,4,4,12,12,12,12}.
        float[] radius = new float[8];
        if (radiusLeftTop > 0) {
            radius[0] = radius[1] = radiusLeftTop;
        } else {
            radius[0] = radius[1] = cornerRadius;
        }
        if (radiusRightTop > 0) {
            radius[2] = radius[3] = radiusRightTop;
        } else {
            radius[2] = radius[3] = cornerRadius;
        }
        if (radiusRightBottom > 0) {
            radius[4] = radius[5] = radiusRightBottom;
        } else {
            radius[4] = radius[5] = cornerRadius;
        }
        if (radiusLeftBottom > 0) {
            radius[6] = radius[7] = radiusLeftBottom;
        } else {
            radius[6] = radius[7] = cornerRadius;
        }
        // The reset is needed because the Path is reused, otherwise each draw would add another
        // rectangle to it.
        clipPath.reset();
        // Uses the size at draw time, so the shape follows resizes without any extra step.
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, Path.Direction.CW);
        return clipPath;
    }


    private void init() {
        clipPath = new Path();
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();
        // The following xfer mode controls how the mask is laid over the
        // bitmap leaving a transparent background and retaining the alpha
        // of the bitmap.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // API level 28 (P) chooses between canvas clipping and the layer-and-mask path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawClippedChildren(canvas);
        } else {
            drawMaskedChildren(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawClipped(canvas);
        } else {
            drawWithMask(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the saveLayer rectangle matching the view after every resize.
        bounds.set(0, 0, w, h);
    }

    @Override
    public void requestLayout() {
        if (!layoutSuppressed) {
            super.requestLayout();
        } else {
            layoutPending = true;
        }
    }

    /**
     * Set the radius for this layout's corners.
     *
     * @param radius the radius in pixels
     */
    public void setRadius(float radius) {
        this.cornerRadius = radius;
        // postInvalidate also works off the UI thread; corners with an override above zero keep
        // that override.
        postInvalidate();
    }
}
