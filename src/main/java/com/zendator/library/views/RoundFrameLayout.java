/*
 * FrameLayout that clips its children, and optionally its own background, to a rounded rectangle
 * of radius px covering the whole view. On Android P and later it clips the canvas to the path. On
 * older versions it draws into an offscreen layer and masks it with a DST_IN paint. It can also
 * hold back layout: while suspended, requestLayout calls are only recorded, and resumeLayout
 * issues a single one for all of them.
 */
package com.zendator.library.views;

import android.annotation.SuppressLint;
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
    private Paint clipPaint;
    private Path clipPath;
    private RectF clipRect;
    /**
     * Read from round_radius in px; the default 0 gives square corners.
     */
    private float radius;
    /**
     * The attribute defaults to true, but the one-argument constructor never sets it, so there it
     * stays false.
     */
    private boolean clipBackground;
    public boolean layoutSuspended = false;
    private boolean pendingLayout = false;

    public RoundFrameLayout(Context context) {
        super(context);
        initDrawing();
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
        radius = array.getDimension(R.styleable.RoundFrameLayout_round_radius, 0);
        clipBackground = array.getBoolean(R.styleable.RoundFrameLayout_clip_background, true);
        array.recycle();
        initDrawing();
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
        radius = array.getDimension(R.styleable.RoundFrameLayout_round_radius, 0);
        clipBackground = array.getBoolean(R.styleable.RoundFrameLayout_clip_background, true);
        array.recycle();
        initDrawing();
    }

    private void initDrawing() {
        clipPath = new Path();
        clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipRect = new RectF();
        //保留View和shape相交的部分
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * 设置圆角半径
     * @param radius
     */
    public void setRadius(float radius) {
        this.radius = radius;
        // postInvalidate can be called from any thread; no relayout is needed because only the
        // path changes, not the size.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // clipRect follows the view size, and createClipPath rebuilds the path from it on every
        // draw.
        clipRect.set(0, 0, w, h);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void draw(Canvas canvas) {
        // draw covers the background and clipBackground decides whether it is clipped; children
        // are clipped in dispatchDraw in every case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (clipBackground) {
                canvas.save();
                Path clipPath = createClipPath();
                canvas.clipPath(clipPath);
                super.draw(canvas);
                canvas.restore();
            }else {
                super.draw(canvas);
            }
        } else {
            // 保留View和shape相交的部分
            if (clipBackground) {
                //设置离屏缓冲
                canvas.saveLayer(clipRect,null,Canvas.ALL_SAVE_FLAG);
                super.draw(canvas);
                // With DST_IN, only layer pixels under the rounded path survive when the layer is
                // restored.
                canvas.drawPath(createClipPath(),clipPaint);
                //还原到主画布
                canvas.restore();
            }else {
                super.draw(canvas);
            }
        }
    }

    @Override
    public void requestLayout() {
        if (!layoutSuspended) {
            super.requestLayout();
        } else {
            // The skipped request is remembered so resumeLayout can replay it.
            pendingLayout = true;
        }
    }
    public final void suspendLayout() {
        layoutSuspended = true;
    }

    public final void resumeLayout() {

        // Any number of requests made while suspended collapse into one.
        if (pendingLayout) {
            pendingLayout = false;
            // super is called directly because layoutSuspended is still true here, and
            // this.requestLayout would only set pendingLayout again.
            super.requestLayout();
        }

        layoutSuspended = false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.save();
            Path clipPath = createClipPath();
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            // 保留View和shape相交的部分
            //设置离屏缓冲
            canvas.saveLayer(clipRect,null,Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.drawPath(createClipPath(),clipPaint);
            //还原到主画布
            canvas.restore();
        }
    }

    /**
     * 创建圆角矩形path
     * @return Path
     */
    private Path createClipPath() {
        // One Path object is reused and reset on each draw, so it always uses the current radius
        // and size.
        clipPath.reset();
        clipPath.addRoundRect(clipRect,radius,radius,Path.Direction.CW);
        return clipPath;
    }

}
