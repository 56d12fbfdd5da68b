/*
 * Custom View that draws only an outline, a rectangle or a rounded rectangle, stroked with a
 * vertical colour gradient. The constructors pick the default colours, override them and the
 * stroke width and corner radius from XML attributes when present, and then build the Paint. When
 * the view gets a size, onSizeChanged creates the gradient shader and places the outline
 * rectangle. onDraw then strokes that rectangle. Nothing can change the colours or width after
 * construction, because the view has no setters.
 */
package com.zendator.galnoto.user.vip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zendator.galnoto.R;

public class GradientTopBottomStrokeView extends View {

    private Paint paint;
    private RectF rect;
    private float strokeWidth;
    private float cornerRadius = 0;
    private int startColor;
    private int endColor;

    /**
     * With no attributes, the stroke width stays 0, which Android Paint draws as a one-pixel
     * hairline.
     */
    public GradientTopBottomStrokeView(Context context) {
        super(context);
        initColors(context);
        initPaint();
        rect = new RectF();
    }

    public GradientTopBottomStrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors(context);

        // The styled-attribute read runs after initColors, so any colour attribute that is missing
        // falls back to the resource colours already in the fields.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientTopBottomStrokeView, 0, 0);
        strokeWidth = a.getDimension(R.styleable.GradientTopBottomStrokeView_gradTop_strokeWidth, 0);
        cornerRadius = a.getDimension(R.styleable.GradientTopBottomStrokeView_gradTop_cornerRadius, 0);
        startColor = a.getColor(R.styleable.GradientTopBottomStrokeView_gradTop_startColor, startColor);
        endColor = a.getColor(R.styleable.GradientTopBottomStrokeView_gradTop_endColor, endColor);
        a.recycle();
        initPaint();
        rect = new RectF();
    }

    public GradientTopBottomStrokeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColors(context);
        // The attributes are read with default style 0, so defStyleAttr reaches only the View
        // superclass and not these four values.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientTopBottomStrokeView, 0, 0);
        strokeWidth = a.getDimension(R.styleable.GradientTopBottomStrokeView_gradTop_strokeWidth, 0);
        cornerRadius = a.getDimension(R.styleable.GradientTopBottomStrokeView_gradTop_cornerRadius, 0);
        startColor = a.getColor(R.styleable.GradientTopBottomStrokeView_gradTop_startColor, startColor);
        endColor = a.getColor(R.styleable.GradientTopBottomStrokeView_gradTop_endColor, endColor);
        a.recycle();
        initPaint();
        rect = new RectF();
    }

    private void initColors(Context context) {
        startColor = ContextCompat.getColor(context, R.color.primary_color_gradient_2);
        endColor = ContextCompat.getColor(context, R.color.primary_color_gradient_1);
    }

    /**
     * This must run after the stroke width has been read, because the width is copied into the
     * Paint at this point.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // setFlags replaces every Paint flag with anti-aliasing alone.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of 0 or less falls back to square corners. Until onSizeChanged runs, rect is
        // the empty default of all zeros.
        if (cornerRadius > 0) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs from startColor at the top edge to endColor at the bottom edge, and
        // CLAMP holds the end colours outside that range. A new shader is built on every size
        // change, so the gradient always spans the current height.
        Shader shader = new LinearGradient(0, 0, 0, h, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // The rectangle is inset by half the stroke so the stroke, which is centred on the edge,
        // stays inside the view. For example, with w=100, h=40 and a stroke of 4, the rect is
        // (2,2,98,38) and the stroke covers 0 to 4 at each edge.
        rect.set(strokeWidth / 2, strokeWidth / 2, w - strokeWidth / 2, h - strokeWidth / 2);
    }
}
