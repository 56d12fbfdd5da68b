/*
 * Contract for transforming an image under a crop rectangle: it exposes the current scale, the
 * minimum scale and the rotation, and it applies scale, zoom and rotation about a pivot point,
 * plus translation.
 */
package image.loader;

import android.graphics.RectF;

public interface CropRectController {

    float getMinScale();

    float getRotation();

    float getScale();

    void setCropRect(RectF rect);

    void setScale(float scale, float pivotX, float pivotY);

    void rotateBy(float angle, float pivotX, float pivotY);

    void translateBy(float dx, float dy);

    boolean isInBounds(RectF rect);

    void zoomAt(float scale, float pivotX, float pivotY);

    void fitCropRect(RectF rect);

    void reset();
}
