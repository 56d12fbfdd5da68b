package ui.graphics.draw;

import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.layer.GraphicsLayer;
import androidx.compose.ui.unit.LayoutDirection;
import app.unit.DensityScope;

/**
 * DrawContext holds parameters that are needed to apply drawing operations: the density,
 * the layout direction, the size of the current bounds that are being drawn and the
 * canvas instance to issue drawing commands to.
 */
public interface DrawContext {

    DensityScope getDensity();

    void setDensity(DensityScope density);

    LayoutDirection getLayoutDirection();

    void setLayoutDirection(LayoutDirection layoutDirection);

    /**
     * Width's float bits sit in the high 32 bits and height's in the low 32, matching how
     * DrawScopes unpacks it.
     */
    long getSize();

    void setSize(long size);

    Canvas getCanvas();

    void setCanvas(Canvas canvas);

    DrawTransform getDrawScope();

    GraphicsLayer getLayer();

    void setLayer(GraphicsLayer layer);
}
