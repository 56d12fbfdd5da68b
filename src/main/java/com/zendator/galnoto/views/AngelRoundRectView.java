/*
 * Draws a filled speech-bubble shape: a rounded rectangle inset by the shadow radius with an arrow
 * on one edge, or a tail at the bottom-left corner. Attributes read in the two-argument
 * constructor set the shape, colours and shadow. The view listens to its own layout changes, and
 * each real bounds change resets the body rectangle, rebuilds the fill and calls updateArrowPath,
 * whose path onDraw then fills. attachToView and setAngelFixStart move the arrow afterwards: the
 * first turns an anchor view's centre into a local position, the second takes one directly, and
 * both rebuild the path and invalidate.
 */
package com.zendator.galnoto.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.zendator.galnoto.R;

public class AngelRoundRectView extends View implements View.OnLayoutChangeListener {

    //用于确定 气泡的图形情况。
    private int arrowDirection;

    private Paint paint;
    private RectF rect;
    /**
     * Half the width of the arrow's base and also its height, in pixels; the body is inset by this
     * much on the arrow's side.
     */
    private int arrowSize;
    private float cornerRadius;
    /**
     * Centre of the arrow base on the body edge, set by updateArrowPath.
     */
    private float arrowX;
    private float arrowY;
    /**
     * 定义箭头三角形的起点位置 。
     */
    private float fixedStart;
    /**
     * fixedStart is in fact the arrow centre, measured from the view's left edge (or top edge for
     * left/right arrows), with the base spanning arrowSize on each side; fixedEnd is the distance
     * back from rect.right or rect.bottom and is used only when fixedStart is not positive.
     */
    private float fixedEnd;

    //    箭头是否居中 ，如果居中 则直接居中,否则以 左上或右下为准
    private boolean arrowCentered;
    private int solidColor;
    /**
     * A gradientType below 0 means a solid fill with solidColor; 0 gives a top-to-bottom gradient
     * and any other value a left-to-right one.
     */
    private int gradientType, gradientStartColor, gradientEndColor;
    private Path path;
    private RectF cornerRect;
    /**
     * Scratch rectangles reused on every rebuild so that building the path allocates nothing.
     */
    private RectF arcRect = new RectF();

    /**
     * 锚点 View 中心点（加上偏移）的 X坐标。
     * 只有箭头向上或向下的时候需要
     */
    private int anchorTouchX;
    /**
     * 阴影半径 ，控制 阴影、渲染边距。默认为 0
     */
    private float shadowRadius;

    /**
     * Reads no attributes, so, as with the one-argument form, every shape field keeps its Java
     * default of zero or false.
     */
    public AngelRoundRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public AngelRoundRectView(Context context) {
        super(context);
        initPaints(context);
    }

    public AngelRoundRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
        // Only this constructor applies the styleable attributes; unset ones default to an up
        // arrow, white fill, and no size, radius or shadow.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AngelRoundRectView);
        arrowDirection = a.getInt(R.styleable.AngelRoundRectView_arrowDirection, 0);
        gradientType = a.getInt(R.styleable.AngelRoundRectView_paintGradientType, -1);
        arrowSize = (int) a.getDimension(R.styleable.AngelRoundRectView_arrowSize, 0);
        cornerRadius = a.getDimension(R.styleable.AngelRoundRectView_cornerRadius, 0);
        fixedStart = a.getDimension(R.styleable.AngelRoundRectView_fixedStart, 0);
        fixedEnd = a.getDimension(R.styleable.AngelRoundRectView_fixedEnd, 0);
        arrowCentered = a.getBoolean(R.styleable.AngelRoundRectView_arrowCentered, false);
        solidColor = a.getColor(R.styleable.AngelRoundRectView_solidColor, Color.WHITE);
        gradientStartColor = a.getColor(R.styleable.AngelRoundRectView_gradientStartColor, Color.WHITE);
        gradientEndColor = a.getColor(R.styleable.AngelRoundRectView_gradientEndColor, Color.WHITE);
        int shadowColor = a.getColor(R.styleable.AngelRoundRectView_roomMessageNoticeShadowColor, Color.TRANSPARENT);
        float radius = a.getDimension(R.styleable.AngelRoundRectView_roomMessageNoticeShadowRadius, 0f);
        a.recycle();
        // A shadow is used only when both a radius and a visible colour are given; the software
        // layer lets the paint's shadow layer render on a path, and shadowRadius then insets the
        // body on every side to leave room for it.
        if (radius > 0 && shadowColor != Color.TRANSPARENT) {
            shadowRadius = radius;
            setLayerType(LAYER_TYPE_SOFTWARE, paint);
            paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        } else {
            shadowRadius = 0f;
        }
    }

    private void initPaints(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF(0, 0, 0, 0);
        cornerRect = new RectF(0, 0, 0, 0);
        path = new Path();
        // This listener builds the first path: the first layout changes bounds from zero, so
        // onLayoutChange sets rect, the fill and the path.
        addOnLayoutChangeListener(this);
    }

    /**
     * With trace true the global-layout listener stays registered, so the arrow is recomputed on
     * every later layout pass in which the anchor has a width; with false it is removed after the
     * first such pass. Directions above 3, including the tail, are ignored.
     */
    public void attachToView(View anchorView, int offsetX, boolean trace) {
        if (arrowDirection > 3) {//只支持四个方向指向的箭头，后面的不支持
            return;
        }
        if (anchorView.getWidth() == 0) {
//            宽度为 0 时 等布局完成后再计算
            anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (anchorView.getWidth() != 0) {
                        computeArrowPosition(anchorView, offsetX);
                        if (!trace) {
                            anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            });
        } else {
            computeArrowPosition(anchorView, offsetX);
        }
    }

    /**
     * @param offsetX    要求箭头位置在 中心点的偏移。
     */
    private void computeArrowPosition(View anchorView, int offsetX) {
        int[] loc = new int[2];
        // Both positions are in window coordinates, so the anchor's centre and this view's edges
        // can be compared even when the two views have different parents.
        anchorView.getLocationInWindow(loc);
//        下面获取其中心点。
        int touch = loc[0] + anchorView.getWidth() / 2;
        int anchorHeight = anchorView.getHeight();
        getLocationInWindow(loc);
        int start = loc[0];
        int measuredWidth = getWidth();
        int measuredHeight = getHeight();
        int end = loc[0] + getWidth();
        getHeight();
        // The arrow centre must stay this far from either edge so that its base, the corner radius
        // and the shadow fit. For example, arrowSize 10, shadow 4 and corner 8 give 22, so for a
        // view at window x 100 with width 300 the point must lie in 122..378, and a point at 250
        // becomes fixedStart 150.
        float arrowRequireW = arrowSize + shadowRadius + cornerRadius;
        // Stored before the range check, so a rejected point is checked again in onLayoutChange
        // after this view moves or resizes.
        anchorTouchX = touch + offsetX;
        if (arrowDirection == 0 || arrowDirection == 1) {
            // A point out of range leaves fixedStart and the current path unchanged.
            if (anchorTouchX < start + arrowRequireW || anchorTouchX > end - arrowRequireW) {
                return;
            }
            fixedStart = anchorTouchX - start;
            updateArrowPath();
            invalidate();
        }
    }

    /**
     * 根据箭头方向 计算气泡的边框路径。
     */
    private void updateArrowPath() {
        // Each branch moves only the arrow's side of rect and relies on onLayoutChange having set
        // the other three. Arrow position priority is arrowCentered, then a positive fixedStart,
        // then a positive fixedEnd, then the middle, so a fixedStart of exactly 0 counts as unset.
        if (arrowDirection == 0) {//向上
            rect.top = shadowRadius + arrowSize;
            if (arrowCentered) {
                arrowX = getMeasuredWidth() / 2f;
            } else {
                if (fixedStart > 0) {
                    arrowX = fixedStart;
                } else if (fixedEnd > 0) {
                    arrowX = rect.right - fixedEnd;
                } else {
                    arrowX = getMeasuredWidth() / 2f;
                }
            }
            arrowY = rect.top;
            path.reset();
            // Triangle contour: right base corner, rounded tip, left base corner. arcTo without
            // forceMoveTo draws a straight line to the arc start; the arc box is arrowSize/2 wide
            // and arrowSize/3 tall at the top inset, and sweeping -90 from 315 to 225 degrees
            // passes 270, the topmost point.
            path.moveTo(arrowX + arrowSize, rect.top);
            arcRect.set(arrowX - arrowSize / 4f,
                    shadowRadius,
                    arrowX + arrowSize / 4f,
                    arrowSize / 3f + shadowRadius);
            path.arcTo(arcRect, 315, -90);
            path.lineTo(arrowX - arrowSize, rect.top);
            // The body is added as a separate contour; the triangle lies outside rect and only
            // touches its edge, so the two fill as one shape.
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CCW);
            path.close();
        } else if (arrowDirection == 1) {//向下
            // Mirror of the up case: the arc sits at the bottom inset and sweeps +90 from 45 to
            // 135 degrees through 90, the lowest point.
            rect.bottom = getMeasuredHeight() - shadowRadius - arrowSize;
            if (arrowCentered) {
                arrowX = getMeasuredWidth() / 2f;
            } else {
                if (fixedStart > 0) {
                    arrowX = fixedStart;
                } else if (fixedEnd > 0) {
                    arrowX = rect.right - fixedEnd;
                } else {
                    arrowX = getMeasuredWidth() / 2f;
                }
            }
            arrowY = rect.bottom;
            path.reset();
            path.moveTo(arrowX + arrowSize, rect.bottom);
            arcRect.set(arrowX - arrowSize / 4f,
                    getMeasuredHeight() - shadowRadius - arrowSize / 3f,
                    arrowX + arrowSize / 4f,
                    getMeasuredHeight() - shadowRadius);
            path.arcTo(arcRect, 45, 90);
            path.lineTo(arrowX - arrowSize, rect.bottom);
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CCW);
            path.close();
        } else if (arrowDirection == 2) {//向左
            // Left and right follow the same rules along the y axis, with fixedStart measured from
            // the top and fixedEnd from rect.bottom.
            rect.left = shadowRadius + arrowSize;
            if (arrowCentered) {
                arrowY = getMeasuredHeight() / 2f;
            } else {
                if (fixedStart > 0) {
                    arrowY = fixedStart;
                } else if (fixedEnd > 0) {
                    arrowY = rect.bottom - fixedEnd;
                } else {
                    arrowY = getMeasuredHeight() / 2f;
                }
            }
            arrowX = rect.left;
            path.reset();
            path.moveTo(arrowX, arrowY - arrowSize);
            arcRect.set(
                    shadowRadius,
                    arrowY - arrowSize / 4f,
                    arrowSize / 3f + shadowRadius,
                    arrowY + arrowSize / 4f);
            // Sweeps from 225 down to 135 degrees through 180, the leftmost point.
            path.arcTo(arcRect, 225, -90);
            path.lineTo(arrowX, arrowY + arrowSize);
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CCW);
            path.close();
        } else if (arrowDirection == 3) {//向右
            rect.right = getMeasuredWidth() - shadowRadius - arrowSize;
            if (arrowCentered) {
                arrowY = getMeasuredHeight() / 2f;
            } else {
                if (fixedStart > 0) {
                    arrowY = fixedStart;
                } else if (fixedEnd > 0) {
                    arrowY = rect.bottom - fixedEnd;
                } else {
                    arrowY = getMeasuredHeight() / 2f;
                }
            }
            arrowX = rect.right;
            path.reset();
            path.moveTo(arrowX, arrowY - arrowSize);
            arcRect.set(
                    getMeasuredWidth() - shadowRadius - arrowSize / 3f,
                    arrowY - arrowSize / 4f,
                    getMeasuredWidth() - shadowRadius,
                    arrowY + arrowSize / 4f);
            // Sweeps from 315 to 405 degrees through 0, the rightmost point.
            path.arcTo(arcRect, 315, 90);
            path.lineTo(arrowX, arrowY + arrowSize);
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CCW);
            path.close();

        } else if (arrowDirection == 10) {//定义横向左下角的 边框。其余 默认圆角矩形
            // One contour starts arrowSize right of the bottom-left corner and drops to a point
            // arrowSize below that corner. It then climbs the left side and rounds the top-left,
            // top-right and bottom-right corners, and close returns along the bottom edge, so the
            // bottom-left corner becomes a sharp tail rather than a rounded corner.
            rect.bottom = getMeasuredHeight() - shadowRadius - arrowSize;
            path.reset();
            path.moveTo(rect.left + arrowSize, rect.bottom);
            path.lineTo(rect.left, rect.bottom + arrowSize);
//            左首为 三角形。绘制首个圆角。
            path.lineTo(rect.left, rect.top + cornerRadius);
            cornerRect.set(
                    rect
                    .left,
                    rect
                    .top,
                    rect.left + cornerRadius * 2,
                    rect.top + cornerRadius * 2);
            path.arcTo(
                    cornerRect,
                    180,
                    90,
                    false);
            path.lineTo(rect.right - cornerRadius, rect.top);
            cornerRect.set(
                    rect
                    .right - cornerRadius * 2,
                    rect
                            .top,
                    rect
                    .right,
                    rect
                    .top + cornerRadius * 2
            );
            path.arcTo(
                    cornerRect,
                    270,
                    90,
                    false);
            path.lineTo(rect.right, rect
                    .bottom - cornerRadius);
            cornerRect.set(
                    rect
                            .right - cornerRadius * 2,
                    rect
                            .bottom - cornerRadius * 2,
                    rect
                            .right,
                    rect
                            .bottom
            );
            path.arcTo(
                    cornerRect,
                    0,
                    90,
                    false);
            path.close();
        }
    }

    /**
     * Same sum as the range check in computeArrowPosition: the smallest distance from an edge at
     * which an arrow centre is accepted.
     */
    public float getMinOffset() {
        return shadowRadius + cornerRadius + arrowSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills whatever updateArrowPath built last; before the first layout the path is empty.
        canvas.drawPath(path, paint);
    }

    //尺寸变化时 重新计算边框和画笔
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real bounds change rebuilds; a layout pass with the same bounds keeps rect,
        // shader and path.
        if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
            // Resets all four sides to the shadow inset, after which updateArrowPath pulls in the
            // arrow side.
            rect.set(
                    shadowRadius,
                    shadowRadius,
                    getMeasuredWidth() - shadowRadius,
                    getMeasuredHeight() - shadowRadius);
            // anchorTouchX stays 0 until computeArrowPosition runs. Once set, the stored point is
            // checked against the view's new window position, and the old fixedStart is kept when
            // it no longer fits.
            if (anchorTouchX > 0) {
//                    验证一下 实际位置
                int[] loc = new int[2];
                getLocationInWindow(loc);
                int start = loc[0];
                int measuredWidth = getWidth();
                int end = measuredWidth + start;
                float arrowRequireW = arrowSize + shadowRadius + cornerRadius;
                if (arrowDirection == 0 || arrowDirection == 1) {
                    if (anchorTouchX >= start + arrowRequireW && anchorTouchX <= end - arrowRequireW) {
                        fixedStart = anchorTouchX - start;
                    }
                }
            }
            // The gradient spans the current size, so it is recreated on every resize.
            if (gradientType >= 0) {
                LinearGradient linearGradient;
                if (gradientType == 0) {
                    linearGradient = new LinearGradient(
                            0, 0,
                            0, getMeasuredHeight(),
                            gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                } else {
                    linearGradient = new LinearGradient(
                            0, 0,
                            getMeasuredWidth(), 0,
                            gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                }
                paint.setShader(linearGradient);
            } else {
                paint.setColor(solidColor);
            }
            updateArrowPath();
        }
    }


    /**
     * Sets the arrow centre directly in this view's own pixels, as x for up and down arrows or y
     * for left and right ones. It has no effect while arrowCentered is set, a value of 0 or less
     * falls back to fixedEnd or the middle, and rect must come from an earlier layout.
     */
    public void setAngelFixStart(float start) {
        fixedStart = start;
        updateArrowPath();
        invalidate();
    }
}
