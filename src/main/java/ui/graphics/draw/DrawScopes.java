/*
 * Builds a DrawTransform that turns transform calls into commands on a DrawContext's canvas. Each
 * method reads context.getCanvas() at call time, so a canvas set on the context later is the one
 * used. Sizes and pivots arrive as packed longs, with the first float's bits in the upper 32 bits
 * and the second float's bits in the lower 32.
 */
package ui.graphics.draw;

import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.l2_2;
import geometry.SizeCodec;

/**
 * Helpers for wrapping a DrawContext into a DrawTransform.
 */
public abstract class DrawScopes {
    /**
     * Wraps around a [DrawContext] to instantiate a [DrawTransform]
     */
    public static final DrawTransform asDrawScope(DrawContext context) {
        return createDrawScope(context);
    }

    private static final DrawTransform createDrawScope(DrawContext context) {
        return new DrawTransform() {
            @Override
            public void transform(float[] matrix) {
                context.getCanvas().w(matrix);
            }

            @Override
            public long getSize() {
                return context.getSize();
            }

            @Override
            public void clipRect(float left, float top, float right, float bottom, int clipOp) {
                context.getCanvas().c(left, top, right, bottom, clipOp);
            }

            @Override
            public void clipPath(Path path, int clipOp) {
                context.getCanvas().d(path, clipOp);
            }

            @Override
            public void translate(float x, float y) {
                context.getCanvas().translate(x, y);
            }

            @Override
            public void scale(float scaleX, float scaleY, long pivot) {
                Canvas canvas = context.getCanvas();
                // The pivot unpacks to x from the high 32 bits and y from the low 32. Scaling
                // happens between a translate to the pivot and a translate back, so the pivot
                // point stays fixed. For example, pivot (10, 20) with scale 2 gives translate(10,
                // 20), scale(2, 2), then translate(-10, -20).
                int x = (int) (pivot >> 32);
                float offsetCenter = Float.intBitsToFloat(x);
                int y = (int) (pivot & 0xffffffffL);
                float offsetCenterY = Float.intBitsToFloat(y);
                canvas.translate(offsetCenter, offsetCenterY);
                canvas.scale(scaleX, scaleY);
                canvas.translate(-Float.intBitsToFloat(x), -Float.intBitsToFloat(y));
            }

            @Override
            public void rotate(float degrees, long pivot) {
                Canvas canvas = context.getCanvas();
                // Uses the same pivot steps as scale, so the canvas rotates about the pivot
                // instead of the origin.
                int x = (int) (pivot >> 32);
                float offsetPivotX = Float.intBitsToFloat(x);
                int y = (int) (pivot & 0xffffffffL);
                float offsetPivotY = Float.intBitsToFloat(y);
                canvas.translate(offsetPivotX, offsetPivotY);
                canvas.rotate(degrees);
                canvas.translate(-Float.intBitsToFloat(x), -Float.intBitsToFloat(y));
            }

            @Override
            public void inset(float left, float top, float right, float bottom) {
                Canvas canvas = context.getCanvas();
                DrawContext drawContext = context;
                // The new size shrinks by the insets on each axis. For example, a 100x80 size with
                // insets 10, 5, 20, 15 becomes 70x60, and the origin moves by (10, 5).
                float w = Float.intBitsToFloat((int) (getSize() >> 32)) - (left + right);
                float h = Float.intBitsToFloat((int) (getSize() & 0xffffffffL)) - (top + bottom);
                long newSize = SizeCodec.of(((long) Float.floatToRawIntBits(w) << 32) | ((long) Float.floatToRawIntBits(h) & 0xffffffffL));
                boolean check = (Float.intBitsToFloat((int) (newSize >> 32)) >= 0) &&
                        Float.intBitsToFloat((int) (newSize & 0xffffffffL)) >= 0;

                // A negative width or height passes the message to l2_2.a before the size is set.
                if (!check) {
                    l2_2.a("Width and height must be greater than or equal to zero");
                }
                // Inset changes the context's stored size, so later getSize calls see the reduced
                // bounds.
                drawContext.setSize(newSize);
                canvas.translate(left, top);
            }
        };
    }
}
