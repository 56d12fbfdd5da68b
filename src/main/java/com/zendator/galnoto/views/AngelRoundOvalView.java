/*
 * Draws a speech-bubble shape: a rounded rectangle inset by padding, with one of four add-ons.
 * These are a small round-tipped arrow on the top, start or end edge; a pointed tail at the
 * bottom-start corner; or, in the bottom mode, no arrow in the path at all. XML attributes choose
 * the mode, the anchor placement, the corner radius, a solid or linear-gradient fill, and an
 * optional shadow. Each layout change resets the bounds to the inset view size, sets the fill on
 * the shared paint and calls buildPath, which moves one edge of the bounds inward to make room for
 * the arrow and rebuilds the path. onDraw fills that path and then draws the arrow bitmap at the
 * rectangle's bottom edge.
 */
package com.zendator.galnoto.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zendator.library.Utils.DisplayUtils;
import com.zendator.galnoto.R;

public class AngelRoundOvalView extends View implements View.OnLayoutChangeListener {

    private RectF bounds;
    private RectF cornerRect;
    private RectF arcRect;
    private Paint paint;
    private Path path;

    /**
     * Mode values match the integers of the arrowDirection attribute read in the two-argument
     * constructor.
     */
    private static final int ARROW_ORIENTATION_TOP = 0;
    private static final int ARROW_ORIENTATION_BOTTOM = 1;
    private static final int ARROW_ORIENTATION_START = 2;
    private static final int ARROW_ORIENTATION_END = 3;

    private static final int CORNER_ORIENTATION_BOTTOM_START = 10;

    private int arrowSize;
    private int mode;
    private float anchorX, anchorY;
    private int touchX;

    private int gradientDirection;
    private int solidColor;
    private int gradientStartColor;
    private int gradientEndColor;

    private float cornerRadius;

    /**
     * Inset on every side of the bounds. It is 4dp from init, and the two-argument constructor
     * sets it to 0 when no shadow is configured.
     */
    private int padding;
    /**
     * Anchor offset from the view's start edge: an x value for the top mode, a y value for the
     * start and end modes. It is used only when the arrow is not centered and the value is above
     * 0.
     */
    private float fixedStart;
    /**
     * Anchor distance back from the bounds' right or bottom edge. It is used only when neither
     * centered nor fixedStart applies.
     */
    private float endOffset;
    private boolean centered;

    /**
     * Drawn on every frame on the rectangle's bottom edge, whatever the mode: at the anchor in the
     * bottom mode, else at x = fixedStart.
     */
    private Bitmap arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.post_like_angle);

    public AngelRoundOvalView(Context context) {
        super(context);
        init(context);
    }

    public AngelRoundOvalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

        // Only this constructor reads attributes; the other constructors keep the fields' zero
        // defaults, and mode 0 is the top arrow.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AngelRoundRectView);
        mode = array.getInt(R.styleable.AngelRoundRectView_arrowDirection, 0);
        // Defaults to -1, which onLayoutChange treats as a solid fill. A value of 0 gives a
        // vertical gradient, and any other value gives a horizontal one.
        gradientDirection = array.getInt(R.styleable.AngelRoundRectView_paintGradientType, -1);
        arrowSize = (int) array.getDimension(R.styleable.AngelRoundRectView_arrowSize, 0);
        cornerRadius = array.getDimension(R.styleable.AngelRoundRectView_cornerRadius, 0);
        fixedStart = array.getDimension(R.styleable.AngelRoundRectView_fixedStart, 0);
        endOffset = array.getDimension(R.styleable.AngelRoundRectView_fixedEnd, 0);

        centered = array.getBoolean(R.styleable.AngelRoundRectView_arrowCentered, false);
        solidColor = array.getColor(R.styleable.AngelRoundRectView_solidColor, 0xFFFFFFFF);
        gradientStartColor = array.getColor(R.styleable.AngelRoundRectView_gradientStartColor, 0xFFFFFFFF);
        gradientEndColor = array.getColor(R.styleable.AngelRoundRectView_gradientEndColor, 0xFFFFFFFF);

        int shadowColor = array.getColor(R.styleable.AngelRoundRectView_roomMessageNoticeShadowColor, 0x00000000);
        float shadowRadius = array.getDimension(R.styleable.AngelRoundRectView_roomMessageNoticeShadowRadius, 0);
        array.recycle();

        if(shadowRadius > 0 && shadowColor != 0) {
            // The path shadow is drawn through a software layer. The 4dp padding from init is
            // kept, so the blur has room inside the view.
            setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
            paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        } else {
            // Without a shadow, the bounds fill the whole view.
            this.padding = 0;
        }
    }

    public AngelRoundOvalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AngelRoundOvalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.padding = DisplayUtils.dp2px(context, 4);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        bounds = new RectF(0, 0, 0, 0);
        cornerRect = new RectF(0, 0, 0, 0);
        arcRect = new RectF();
        path = new Path();
        // The view listens to its own layout changes, which is where the bounds, fill and path are
        // first set.
        addOnLayoutChangeListener(this);
    }

    public void setAngelFixStart(float angelFixStart) {
        this.fixedStart = angelFixStart;
        // The new value changes the shape only when the anchor choice reaches fixedStart. The
        // rebuilt path shows on the next draw.
        buildPath();
    }

    /**
     * Each mode sets its edge of the bounds to an absolute value from padding and arrowSize
     * instead of shifting it. Calling this again without a new layout therefore gives the same
     * shape.
     */
    private void buildPath() {
        // Every arrow mode picks its anchor the same way: centered first, then fixedStart if above
        // 0, then endOffset back from the far edge if above 0, and otherwise the middle.
        if(mode == ARROW_ORIENTATION_TOP) {
            bounds.top = this.padding + arrowSize;

            if(centered) {
                anchorX = getMeasuredWidth() / 2f;
            } else if(fixedStart > 0) {
                anchorX = fixedStart;
            } else if(endOffset > 0) {
                anchorX = bounds.right - endOffset;
            } else {
                anchorX = getMeasuredWidth() / 2f;
            }
            anchorY = bounds.top;

            path.reset();
            path.moveTo(anchorX + arrowSize, bounds.top);

            // The tip is an arc in a small box built with integer division. With arrowSize 18,
            // padding 12 and anchorX 100, the box is (97,12)-(103,18), and the sweep from 300°
            // back to 240° runs over its top. The base lines end at x 82 and x 118 on bounds.top
            // 30.
            arcRect.set(anchorX - arrowSize / 6, padding, anchorX + arrowSize / 6, padding + arrowSize / 3);
            path.arcTo(arcRect, 300, -60);

            path.lineTo(anchorX - arrowSize, bounds.top);
            // The rectangle is added as its own contour. The arrow sits above bounds.top, so the
            // two shapes meet only along that edge.
            path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CCW);
            path.close();

        } else if(mode == ARROW_ORIENTATION_BOTTOM) {
            // Space below the rectangle is left for the bitmap drawn in onDraw, and the path
            // itself holds only the rounded rectangle.
            bounds.bottom = getMeasuredHeight() - this.padding - arrowSize;

            if(centered) {
                anchorX = getMeasuredWidth() / 2f;
            } else if(fixedStart > 0) {
                anchorX = fixedStart;
            } else if(endOffset > 0) {
                anchorX = bounds.right - endOffset;
            } else {
                anchorX = getMeasuredWidth() / 2f;
            }
            anchorY = bounds.bottom;

            path.reset();
            path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CCW);
            path.close();

        } else if(mode == ARROW_ORIENTATION_START) {
            bounds.left = this.padding + arrowSize;
            if(centered) {
                anchorY = getMeasuredHeight() / 2f;
            } else if(fixedStart > 0) {
                anchorY = fixedStart;
            } else if(endOffset > 0) {
                anchorY = bounds.bottom - endOffset;
            } else {
                anchorY = getMeasuredHeight() / 2f;
            }
            anchorX = bounds.left;

            path.reset();

            path.moveTo(anchorX, anchorY - arrowSize);
            // The same rounded tip turned to the left: the arc runs from 210° back to 150° in a
            // box at the left padding.
            arcRect.set(padding, anchorY - arrowSize / 6, padding + arrowSize / 3, anchorY + arrowSize / 6);
            path.arcTo(arcRect, 210, -60);
            path.lineTo(anchorX, anchorY + arrowSize);

            path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CCW);
            path.close();

        } else if(mode == ARROW_ORIENTATION_END) {
            bounds.right = getMeasuredWidth() - this.padding - arrowSize;
            if(centered) {
                anchorY = getMeasuredHeight() / 2f;
            } else if(fixedStart > 0) {
                anchorY = fixedStart;
            } else if(endOffset > 0) {
                anchorY = bounds.bottom - endOffset;
            } else {
                anchorY = getMeasuredHeight() / 2f;
            }
            anchorX = bounds.right;

            path.reset();

            path.moveTo(anchorX, anchorY - arrowSize);
            arcRect.set(getMeasuredWidth() - this.padding - arrowSize / 3, anchorY - arrowSize / 6, getMeasuredWidth() - this.padding, anchorY + arrowSize / 6);
            // Mirrored on the right: the arc sweeps forward from 330° to 30° in a box that ends at
            // the right padding.
            path.arcTo(arcRect, 330, 60);
            path.lineTo(anchorX, anchorY + arrowSize);

            path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CCW);
            path.close();

        } else if(mode == CORNER_ORIENTATION_BOTTOM_START) {
            // Only this mode draws its edges by hand, so that the bottom-start corner can become a
            // pointed tail. The path goes from arrowSize along the bottom edge down to arrowSize
            // below the left end, then up the left side. It rounds the two top corners and the
            // bottom-end corner, and closes back to its start.
            bounds.bottom = getMeasuredHeight() - this.padding - arrowSize;

            path.reset();
            path.moveTo(bounds.left + arrowSize, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom + arrowSize);
            path.lineTo(bounds.left, bounds.top + cornerRadius);
            cornerRect.set(bounds.left, bounds.top, bounds.left + cornerRadius * 2, bounds.top + cornerRadius * 2);
            path.arcTo(cornerRect, 180, 90, false);
            path.lineTo(bounds.right - cornerRadius, bounds.top);
            cornerRect.set(bounds.right - cornerRadius * 2, bounds.top, bounds.right, bounds.top + cornerRadius * 2);
            path.arcTo(cornerRect, 270, 90, false);
            path.lineTo(bounds.right, bounds.bottom - cornerRadius);
            cornerRect.set(bounds.right - cornerRadius * 2, bounds.bottom - cornerRadius * 2, bounds.right, bounds.bottom);
            path.arcTo(cornerRect, 0, 90, false);
            path.close();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
        // Drawn after the path, so the bitmap lies over the fill, with its top-left corner on the
        // rectangle's bottom edge.
        canvas.drawBitmap(arrowBitmap, mode == ARROW_ORIENTATION_BOTTOM ? anchorX : fixedStart, bounds.bottom, paint);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of position or size rebuilds anything. A layout pass with the same
        // edges leaves the bounds, paint and path untouched.
        if(left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
            // Resetting all four edges undoes the edge that buildPath moved for the arrow, before
            // buildPath moves it again below.
            bounds.set(padding, padding, getMeasuredWidth() - this.padding, getMeasuredHeight() - this.padding);

            if(touchX > 0) {
                int[] loc = new int[2];
                this.getLocationInWindow(loc);
                int viewRectStart = loc[0];
                int viewRectEnd = loc[0] + this.getWidth();

                float offset = this.arrowSize + this.padding + cornerRadius;

                if(mode == ARROW_ORIENTATION_TOP || mode == ARROW_ORIENTATION_BOTTOM) {
                    if(touchX < viewRectStart + offset || touchX > viewRectEnd - offset) {
                        return;
                    }

                    fixedStart = touchX - viewRectStart;
                }
            }

            // Both gradients span the full view height or width, not just the inset bounds.
            if(gradientDirection >= 0) {
                if(gradientDirection == 0) {
                    LinearGradient gradient = new LinearGradient(0, 0, 0, getMeasuredHeight(),
                            gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                    paint.setShader(gradient);
                } else {
                    LinearGradient gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0,
                            gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                    paint.setShader(gradient);
                }
            } else {
                paint.setColor(solidColor);
            }

            buildPath();
        }
    }
}
