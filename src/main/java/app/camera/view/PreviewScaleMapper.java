/*
 * Builds the transformation for a preview scale type in two steps. First comes a uniform scale
 * from ScaleCalculator: fill for the FILL types and fit for the FIT types. Then comes an alignment
 * offset from OffsetCalculator, chosen by the START, CENTER or END suffix. The offset step
 * receives the new scale multiplied by the target's existing view scale, so offsets are measured
 * against the size the target will actually have. Both switches throw IllegalArgumentException for
 * any type they do not list.
 */
package app.camera.view;

import android.util.Pair;
import android.view.View;

import androidx.camera.view.PreviewView;

import transformation.ScaleTransformation;
import transformation.Transformation;
import transformation.TranslationTransformation;

abstract class PreviewScaleMapper {
    private static ScaleTransformation computeScaleForType(
            final View sourceView,
            final View targetView,
            final PreviewView.ScaleType scaleType,
            final int preferrededDeviceRotation) {
        switch (scaleType) {
            case FILL_START:
            case FILL_CENTER:
            case FILL_END:
                return ScaleCalculator.computeFillScale(sourceView, targetView, preferrededDeviceRotation);

            case FIT_START:
            case FIT_CENTER:
            case FIT_END:
                return ScaleCalculator.computeFitScale(sourceView, targetView, preferrededDeviceRotation);

            default:
                throw new IllegalArgumentException("Unknown scale type " + scaleType);
        }
    }

    private static TranslationTransformation computeOffsetForType(
            final View sourceView,
            final View targetView,
            final PreviewView.ScaleType scaleType,
            final Pair scale,
            final int preferrededDeviceRotation) {
        switch (scaleType) {
            case FILL_START:
            case FIT_START:
                // Start alignment measures only the target view, which is passed as the single
                // view argument.
                return OffsetCalculator.computeStartOffset(targetView, scale, preferrededDeviceRotation);

            case FILL_CENTER:
            case FIT_CENTER:
                return OffsetCalculator.computeCenterOffset(sourceView, targetView);

            case FILL_END:
            case FIT_END:
                return OffsetCalculator.computeEndOffset(sourceView, targetView, scale, preferrededDeviceRotation);

            default:
                throw new IllegalArgumentException("Unknown scale type " + scaleType);
        }
    }

    /**
     * Combines scale and offset with add; a deviceRotation of -1 defers to the display rotation in
     * RotationUtil. For example, a fill scale of 1.5 on a target already scaled by 2 passes 3.0 to
     * the offset step.
     */
    static Transformation computeTransformForType(
            final View sourceView, final View targetView, final PreviewView.ScaleType scaleType, final int deviceRotation) {
        final ScaleTransformation affineScaleFactors =
                computeScaleForType(sourceView, targetView, scaleType, deviceRotation);
        final TranslationTransformation affineTranslationOffsets =
                computeOffsetForType(
                        sourceView,
                        targetView,
                        scaleType,
                        new Pair(
                                affineScaleFactors.getScaleX() * targetView.getScaleX(),
                                affineScaleFactors.getScaleY() * targetView.getScaleY()),
                        deviceRotation);

        return affineScaleFactors.add(affineTranslationOffsets);
    }
}
