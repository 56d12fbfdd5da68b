/*
 * Applies a camera preview's layout to a target view by writing scale, translation and rotation
 * onto it. transform resets the view to identity, then applies the resolution-based scale and
 * rotation from PreviewTransformHelper. It then composes the scale-type transformation from
 * PreviewScaleMapper on top of what the view now holds. That order matters, because the second
 * step reads the target scale set by the first. Setter changes take effect on the next transform
 * call, and getTransform returns the last transformation written, or null before any.
 */
package app.camera.view;

import android.util.Size;
import android.view.View;

import androidx.camera.view.PreviewView;

import transformation.Transformation;

public final class PreviewTransformer {
    private static final PreviewView.ScaleType DEFAULT_SCALE_TYPE = PreviewView.ScaleType.FILL_CENTER;

    private Transformation transform;

    private PreviewView.ScaleType scaleType = DEFAULT_SCALE_TYPE;

    /**
     * When true, the preview resolution's width and height are swapped before it is compared with
     * the target's size.
     */
    private boolean swapSizes = true;

    /**
     * The default of -1 makes every rotation lookup use the display's current rotation instead of
     * a fixed value.
     */
    private int rotationDegrees = -1;

    public PreviewTransformer() {
    }

    private void applyScaleType(
            final View previewView, final View targetView, final PreviewView.ScaleType scaleType, final int deviceRotation) {
        final Transformation sourceToTarget = Transformation.fromView(targetView);
        final Transformation transformation =
                PreviewScaleMapper.computeTransformForType(previewView, targetView, scaleType, deviceRotation);

        applyToView(targetView, sourceToTarget.add(transformation));
    }

    private void applyToView(final View view, final Transformation surfaceToIdentityTransform) {
        // X and Y are zeroed so the view's position comes only from the translation values written
        // next.
        view.setX(0F);
        view.setY(0F);

        view.setScaleX(surfaceToIdentityTransform.getScaleX());
        view.setScaleY(surfaceToIdentityTransform.getScaleY());
        view.setTranslationX(surfaceToIdentityTransform.getTransX());
        view.setTranslationY(surfaceToIdentityTransform.getTransY());
        view.setRotation(surfaceToIdentityTransform.getRotation());

        transform = surfaceToIdentityTransform;
    }

    private void applyComputedScale(final View previewView, final View targetView, final Size previewResolution) {
        final Transformation affineScaleTransform =
                PreviewTransformHelper.computeTransform(
                        previewView, targetView, previewResolution, swapSizes, rotationDegrees);

        applyToView(targetView, affineScaleTransform);
    }

    private void resetView(final View view) {
        applyToView(view, new Transformation());
    }

    public void transform(final View previewView, final View targetView, final Size previewResolution) {
        resetView(targetView);

        applyComputedScale(previewView, targetView, previewResolution);
        applyScaleType(previewView, targetView, scaleType, rotationDegrees);
    }

    public Transformation getTransform() {
        return transform;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public PreviewView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setRotationDegrees(final int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public void setScaleType(final PreviewView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setSwapSizes(final boolean swapSizes) {
        this.swapSizes = swapSizes;
    }
}
