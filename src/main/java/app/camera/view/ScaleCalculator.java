/*
 * Computes one uniform scale factor that fills or fits the target view against the source view.
 * computeScaleWith measures the target at its current view scale and swaps width and height for
 * rotations other than 0 and 180. It takes per-axis ratios of source to target and lets a combiner
 * pick one. Fill picks the larger ratio, which covers the source, and fit picks the smaller, which
 * stays inside it.
 */
package app.camera.view;

import android.view.View;

import transformation.ScaleTransformation;

abstract class ScaleCalculator {
    private interface ScaleCombiner {
        float combine(float scaleX, float scaleY);
    }

    private static ScaleTransformation computeScaleWith(
            final View sourceView,
            final View targetView,
            final ScaleCombiner combiner,
            final int preferrededDeviceRotation) {
        // Any zero dimension returns scale 1 rather than dividing by zero.
        if (sourceView.getWidth() == 0
                || sourceView.getHeight() == 0
                || targetView.getWidth() == 0
                || targetView.getHeight() == 0) {
            return new ScaleTransformation(1f);
        }

        final int surfaceRotationDegrees = (int) RotationUtil.resolveRotation(targetView, preferrededDeviceRotation);

        final float scaledWidthBeforeRotation;
        final float scaledHeightBeforeRotation;

        // Width and height trade places when the surface is turned by 90 or 270 degrees
        if (surfaceRotationDegrees == 0 || surfaceRotationDegrees == 180) {
            scaledWidthBeforeRotation = targetView.getWidth() * targetView.getScaleX();
            scaledHeightBeforeRotation = targetView.getHeight() * targetView.getScaleY();
        } else {
            scaledWidthBeforeRotation = targetView.getHeight() * targetView.getScaleY();
            scaledHeightBeforeRotation = targetView.getWidth() * targetView.getScaleX();
        }

        final float scaleFactorX = sourceView.getWidth() / scaledWidthBeforeRotation;
        final float scaleFactorY = sourceView.getHeight() / scaledHeightBeforeRotation;
        // For example, a 1000x1000 source and a 500x250 target at scale 1 and rotation 0 give
        // ratios 2 and 4, so fill picks 4 and fit picks 2. At rotation 90 the ratios become 4 and
        // 2.
        final float scaleFactor = combiner.combine(scaleFactorX, scaleFactorY);

        return new ScaleTransformation(scaleFactor);
    }

    static ScaleTransformation computeFillScale(
            final View sourceView, final View targetView, final int preferrededDeviceRotation) {
        return computeScaleWith(
                sourceView, targetView, (scaleX, scaleY) -> Math.max(scaleX, scaleY), preferrededDeviceRotation);
    }

    static ScaleTransformation computeFitScale(
            final View sourceView, final View targetView, final int preferrededDeviceRotation) {
        return computeScaleWith(
                sourceView, targetView, (scaleX, scaleY) -> Math.min(scaleX, scaleY), preferrededDeviceRotation);
    }
}
