/*
 * Derives the resolution-based scale and counter-rotation applied to the preview target before any
 * scale-type adjustment. computeScale compares the preview resolution, with width and height
 * optionally swapped, against the second view's size. computeTransform pairs that result with the
 * negated resolved rotation.
 */
package app.camera.view;

import android.util.Pair;
import android.util.Size;
import android.view.View;

import transformation.ScaleRotationTransformation;

abstract class PreviewTransformHelper {
    private static Pair computeScale(
            final View previewView,
            final View targetView,
            final Size previewResolution,
            final boolean shouldSwapSizes) {
        // Any zero dimension among the two views or the resolution yields the identity scale
        // (1,1), which avoids dividing by a zero target size.
        if (previewView.getWidth() == 0
                || previewView.getHeight() == 0
                || targetView.getWidth() == 0
                || targetView.getHeight() == 0
                || previewResolution.getWidth() == 0
                || previewResolution.getHeight() == 0) {
            return new Pair(1f, 1f);
        }

        final int previewWidth;
        final int previewHeight;

        // Swapping turns a 1920x1080 resolution into 1080 wide by 1920 high; against a 540x960
        // target both factors become 2.0.
        if (shouldSwapSizes) {
            previewWidth = previewResolution.getHeight();
            previewHeight = previewResolution.getWidth();
        } else {
            previewWidth = previewResolution.getWidth();
            previewHeight = previewResolution.getHeight();
        }

        final float scaleFactorX = previewWidth / (float) targetView.getWidth();
        final float scaleFactorY = previewHeight / (float) targetView.getHeight();

        return new Pair(scaleFactorX, scaleFactorY);
    }

    static ScaleRotationTransformation computeTransform(
            final View sourceDimensionView,
            final View previewView,
            final Size previewResolution,
            final boolean shouldSwapSizes,
            final int deviceRotation) {
        final int previewRotationDegrees = (int) RotationUtil.resolveRotation(previewView, deviceRotation);
        final Pair affineScaleFactors = computeScale(sourceDimensionView, previewView, previewResolution, shouldSwapSizes);

        // The rotation is negated so the view turns opposite to the resolved rotation.
        return new ScaleRotationTransformation((Float) affineScaleFactors.first, (Float) affineScaleFactors.second, -previewRotationDegrees);
    }
}
