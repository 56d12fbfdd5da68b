/*
 * Clips a FrameLayout and its children to a rounded rectangle, with one shared corner radius and
 * optional per-corner overrides from XML. On API 28 and above, both draw passes clip the canvas to
 * the rounded path. Below that they draw into an offscreen layer and then apply the path with a
 * DST_IN paint. The clip_background flag rounds the view's own background as well, while children
 * are always rounded in dispatchDraw. suspendLayout and resumeLayout bracket a batch of changes,
 * so the layout requests made in between are merged into a single request when the batch ends.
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
import android.widget.FrameLayout;

import com.zendator.library.R;

public class RoundFrameLayout extends FrameLayout {

    /**
     * Used for any corner whose specific radius is zero or negative.
     */
    private float cornerRadius;
    private float radiusLeftTop;
    private float radiusLeftBottom;
    private float radiusRightTop;
    private float radiusRightBottom;

    /**
     * One Path kept for the view's lifetime and rebuilt before each use.
     */
    private Path clipPath;
    private Paint maskPaint;
    /**
     * Layer rectangle for the pre-P mask path, set from the size in onSizeChanged.
     */
    private RectF bounds;
    private boolean clipBackground;

    /**
     * While true, requestLayout only records a request in layoutPending instead of passing it to
     * the parent.
     */
    private boolean layoutSuppressed = false;
    private boolean layoutPending = false;

    /**
     * Instantiates a new Rounding layout.
     *
     * @param context the context to work from
     */
    public RoundFrameLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Instantiates a new Rounding layout.
     *
     * @param context the context to work from
     * @param attrs   the attrs to get attributes from
     */
    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same styleable as the constraint variant; missing attributes give radius 0 and
        // clip_background true.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
        cornerRadius = array.getDimension(R.styleable.RoundFrameLayout_round_radius, 0);

        radiusLeftTop = array.getDimension(R.styleable.RoundFrameLayout_round_radius_left_top, 0);
        radiusLeftBottom = array.getDimension(R.styleable.RoundFrameLayout_round_radius_left_bottom, 0);
        radiusRightTop = array.getDimension(R.styleable.RoundFrameLayout_round_radius_right_top, 0);
        radiusRightBottom = array.getDimension(R.styleable.RoundFrameLayout_round_radius_right_bottom, 0);

        clipBackground = array.getBoolean(R.styleable.RoundFrameLayout_clip_background, true);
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
    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Per-corner attributes are not read here, so all four corners use cornerRadius.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
        cornerRadius = array.getDimension(R.styleable.RoundFrameLayout_round_radius, 0);
        clipBackground = array.getBoolean(R.styleable.RoundFrameLayout_clip_background, true);
        array.recycle();
        init();
    }

    private void drawMaskedChildren(Canvas canvas) {
        // Without its own layer, DST_IN would also clear pixels that other views had already drawn
        // behind this one.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // The mask is drawn after the children, so it trims whatever they painted.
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
            // View.draw draws the background, then calls dispatchDraw, which clips the children a
            // second time.
            super.draw(canvas);
            canvas.drawPath(buildRoundPath(), maskPaint);
            canvas.restore();
        } else {
            // When the background is not clipped, only the children get rounded corners.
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
        // Two values per corner, in addRoundRect order from top-left clockwise; radiusLeftBottom 8
        // with cornerRadius 10 gives {10,10,10,10,10,10,8,8}.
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
        // Clears the previous shape first, since the same Path is refilled each time.
        clipPath.reset();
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
        // On P and above, clipping replaces the offscreen layer and mask.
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

    public void resumeLayout() {
        // At most one deferred layout is issued, however many requests arrived while suspended.
        if (layoutPending) {
            layoutPending = false;
            // Calls super directly because the overridden requestLayout would defer again while
            // layoutSuppressed is still true.
            super.requestLayout();
        }
        layoutSuppressed = false;
    }

    /**
     * Calls are not counted, so a single resumeLayout ends any number of suspendLayout calls.
     */
    public void suspendLayout() {
        layoutSuppressed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without this update, the saveLayer on older APIs would use stale bounds after a resize.
        bounds.set(0, 0, w, h);
    }

    @Override
    public void requestLayout() {
        if (!layoutSuppressed) {
            super.requestLayout();
        } else {
            // Several suppressed requests set the same flag and collapse into one.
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
        // Only the shared radius changes; a repaint is enough because the path is rebuilt on the
        // next draw.
        postInvalidate();
    }
}
