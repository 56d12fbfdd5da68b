/*
 * Keeps the crop frame as a rect in view coordinates and draws a dimmed layer with a hole where
 * the frame is. The frame is rebuilt from the target ratio whenever the size or the ratio changes.
 * Touches go to the scale detector and then by action: one finger pans the image, two fingers
 * scale it, and in freestyle mode a finger near a corner resizes the frame. The frame is sent to
 * the controller as a copy, on layout, when a corner drag ends, or when a pan leaves the frame
 * uncovered. The controller must be set before touches have any effect.
 */
package com.zendator.lib.crop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import image.loader.CropRectController;

/**
 * The crop frame over the image: it dims what lies outside the frame, moves and scales the image
 * under it with one and two fingers, and, in freestyle mode, lets a corner be dragged to resize the
 * frame. Each change reaches the image through the CropRectController.
 */
public class OverlayView extends View {

    /**
     * These are raw pixels, not scaled by density, unlike the 32dp default minimum in moveCorner.
     */
    private static final int MIN_LIMITED_SIZE = 128;

    private final RectF cropViewRect = new RectF();
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private CropRectController overlayViewChangeListener;
    private float targetAspectRatio;
    private float fixAspectRatio;
    private boolean freestyleCropEnabled;
    private boolean turnOnRatioLimit;
    /**
     * Index of the corner being dragged, in cornerAt's order, or -1 when the gesture pans or
     * scales the image.
     */
    private int draggedCorner = -1;
    /**
     * The previous touch point, from which each one-finger move computes its pan delta.
     */
    private float lastX;
    private float lastY;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A pinch passes its factor and focus point straight to the controller, which applies them
        // to the image.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (overlayViewChangeListener != null) {
                    overlayViewChangeListener.setScale(detector.getScaleFactor(),
                            detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
        processStyledAttributes(null);
    }

    /** The crop view's styleable declares no attributes of its own, so the defaults stand. */
    public void processStyledAttributes(TypedArray a) {
        dimPaint.setColor(Color.argb(0x99, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // The frame line is 2dp wide, and the dim colour is black at alpha 0x99.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOverlayViewChangeListener(CropRectController listener) {
        this.overlayViewChangeListener = listener;
    }

    /**
     * The live rect is returned, not a copy, so a caller that changes it moves the drawn frame.
     */
    public RectF getCropViewRect() {
        return cropViewRect;
    }

    public void setFreestyleCropEnabled(boolean freestyleCropEnabled) {
        this.freestyleCropEnabled = freestyleCropEnabled;
    }

    /** When on, a dragged corner can't make either side of the frame shorter than 128 pixels. */
    public void setTurnOnRatioLimit(boolean turnOnRatioLimit) {
        this.turnOnRatioLimit = turnOnRatioLimit;
    }

    /** A ratio above 0 is kept while a corner is dragged; 0 lets the frame take any shape. */
    public void setFixAspectRatio(float fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
    }

    /** The frame takes this width to height, as large as the padded view allows, centred. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        updateCropViewRect(true, 0);
    }

    /**
     * Lays the frame out anew from the target ratio, inset by the given pixels inside the padding,
     * and, when notify is set, hands it to the image.
     */
    public void updateCropViewRect(boolean notify, int inset) {
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float width = getWidth() - getPaddingRight() - inset - left;
        float height = getHeight() - getPaddingBottom() - inset - top;
        // Before layout the size is 0, and with no ratio the frame cannot be shaped, so the old
        // rect stays.
        if (width <= 0 || height <= 0 || targetAspectRatio <= 0) {
            return;
        }
        // Example with a 1000x800 area: ratio 1 gives 1.25 > 1, so the frame is 800 wide and spans
        // x 100 to 900; ratio 2 gives 1.25 < 2, so the frame is 500 high and spans y 150 to 650.
        if (width / height > targetAspectRatio) {
            float frameWidth = height * targetAspectRatio;
            cropViewRect.set(left + (width - frameWidth) / 2, top, left + (width + frameWidth) / 2, top + height);
        } else {
            float frameHeight = width / targetAspectRatio;
            cropViewRect.set(left, top + (height - frameHeight) / 2, left + width, top + (height + frameHeight) / 2);
        }
        if (notify && overlayViewChangeListener != null) {
            // A copy is sent, so the controller cannot change the frame held here.
            overlayViewChangeListener.fitCropRect(new RectF(cropViewRect));
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropViewRect(true, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropViewRect.isEmpty()) {
            return;
        }
        dimPath.reset();
        // Even-odd fill makes the inner rect a hole, so only the area outside the frame is dimmed.
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRect(cropViewRect, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        canvas.drawRect(cropViewRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropViewRect.isEmpty() || overlayViewChangeListener == null) {
            return false;
        }
        // The detector sees every event first, so isInProgress is current when ACTION_MOVE checks
        // it.
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corner dragging is only possible in freestyle mode; any other touch starts a
                // pan.
                draggedCorner = freestyleCropEnabled ? cornerAt(x, y) : -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns a corner drag into a pinch.
                draggedCorner = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays becomes the reference point, so the next pan delta does
                // not jump by the distance between the two fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                x = event.getX(remaining);
                y = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggedCorner >= 0) {
                    moveCorner(x, y);
                } else if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    overlayViewChangeListener.translateBy(x - lastX, y - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedCorner >= 0) {
                    draggedCorner = -1;
                    // After a resize the controller is reset and then given the new frame, which
                    // refits the image under it.
                    overlayViewChangeListener.reset();
                    overlayViewChangeListener.setCropRect(new RectF(cropViewRect));
                } else if (!overlayViewChangeListener.isInBounds(cropViewRect)) {
                    overlayViewChangeListener.setCropRect(new RectF(cropViewRect));
                }
                break;
            default:
                break;
        }
        // The point is stored on every action, including down, so the first move's delta starts
        // from the touch point.
        lastX = x;
        lastY = y;
        return true;
    }

    /** 0 top left, 1 top right, 2 bottom right, 3 bottom left, or -1 when no corner is near. */
    private int cornerAt(float x, float y) {
        // A touch within 24dp of a corner grabs it, and corners are tried in index order, so the
        // first one in range wins.
        float touch = 24 * getResources().getDisplayMetrics().density;
        float[] corners = {cropViewRect.left, cropViewRect.top, cropViewRect.right, cropViewRect.top,
                cropViewRect.right, cropViewRect.bottom, cropViewRect.left, cropViewRect.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) <= touch) {
                return i;
            }
        }
        return -1;
    }

    private void moveCorner(float x, float y) {
        // The limit raises the minimum side from 32dp to 128 raw pixels.
        float min = turnOnRatioLimit ? MIN_LIMITED_SIZE : 32 * getResources().getDisplayMetrics().density;
        boolean left = draggedCorner == 0 || draggedCorner == 3;
        boolean top = draggedCorner == 0 || draggedCorner == 1;
        float fixedX = left ? cropViewRect.right : cropViewRect.left;
        float fixedY = top ? cropViewRect.bottom : cropViewRect.top;
        // Sizes are measured from the opposite, fixed corner, so dragging past it does not turn
        // the frame inside out.
        float width = Math.max(min, Math.abs(x - fixedX));
        float height = Math.max(min, Math.abs(y - fixedY));
        if (fixAspectRatio > 0) {
            // With a ratio of 1.5 and a minimum of 128, the width is at least 192 and the height
            // is the width divided by 1.5.
            width = Math.max(width, min * fixAspectRatio);
            height = width / fixAspectRatio;
        }
        // The moving edges are clamped to the padding, and the fixed corner stays where it is.
        float newLeft = left ? Math.max(getPaddingLeft(), fixedX - width) : fixedX;
        float newRight = left ? fixedX : Math.min(getWidth() - getPaddingRight(), fixedX + width);
        float newTop = top ? Math.max(getPaddingTop(), fixedY - height) : fixedY;
        float newBottom = top ? fixedY : Math.min(getHeight() - getPaddingBottom(), fixedY + height);
        // A ratio more than 0.01 off after clamping means one edge was cut short.
        if (fixAspectRatio > 0 && Math.abs((newRight - newLeft) / (newBottom - newTop) - fixAspectRatio) > 0.01f) {
            // The view's edge cut one side short: the frame would lose its ratio, so it stays.
            return;
        }
        cropViewRect.set(newLeft, newTop, newRight, newBottom);
        invalidate();
    }
}
