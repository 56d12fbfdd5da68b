/*
 * Computes the translation that aligns a scaled view with another view at its start, center or
 * end, as PreviewScaleMapper picks for each scale type. Every method returns a zero translation
 * when the measured view has zero width or height. The horizontal offset is mirrored for
 * right-to-left layouts through adjustForLayoutDirection. The start and end cases take the scale
 * already applied, and they swap width and height when the resolved rotation is neither 0 nor 180.
 */
package app.camera.view;

import android.util.Pair;
import android.view.View;

import transformation.TranslationTransformation;

abstract class OffsetCalculator {
    /**
     * Moves the target's center onto the source's center. For example, a 1080x1920 source and a
     * 720x1280 target give 540-360=180 across and 960-640=320 down.
     */
    static TranslationTransformation computeCenterOffset(final View sourceView, final View targetView) {
        if (targetView.getWidth() == 0 || targetView.getHeight() == 0) {
            return new TranslationTransformation(0f, 0f);
        }

        final int cx = sourceView.getWidth() / 2;
        final int cy = sourceView.getHeight() / 2;
        final int sx = targetView.getWidth() / 2;
        final int sy = targetView.getHeight() / 2;
        final int translationX = adjustForLayoutDirection(targetView, cx - sx);
        final int translationY = cy - sy;

        return new TranslationTransformation(translationX, translationY);
    }

    /**
     * Places the scaled target's center half its scaled size in from the source's far edge, so the
     * two far edges meet. For example, source width 1000, target width 400 and scale 2 give
     * cx=1000-400=600 and translationX=600-200=400.
     */
    static TranslationTransformation computeEndOffset(
            final View sourceView,
            final View targetView,
            final Pair scale,
            final int preferrededDeviceRotation) {
        if (targetView.getWidth() == 0 || targetView.getHeight() == 0) {
            return new TranslationTransformation(0f, 0f);
        }

        final int sourceViewWidth = sourceView.getWidth();
        final int sourceViewHeight = sourceView.getHeight();
        final int scaledSurfaceWidth = (int) (targetView.getWidth() * (Float) scale.first);
        final int scaledSurfaceHeight = (int) (targetView.getHeight() * (Float) scale.second);
        final int surfaceRotationDegrees = (int) RotationUtil.resolveRotation(targetView, preferrededDeviceRotation);
        final int cx;
        final int cy;

        if (surfaceRotationDegrees == 0 || surfaceRotationDegrees == 180) {
            cx = sourceViewWidth - scaledSurfaceWidth / 2;
            cy = sourceViewHeight - scaledSurfaceHeight / 2;
        } else {
            cx = sourceViewWidth - scaledSurfaceHeight / 2;
            cy = sourceViewHeight - scaledSurfaceWidth / 2;
        }

        final int sx = targetView.getWidth() / 2;
        final int sy = targetView.getHeight() / 2;
        final int translationX = adjustForLayoutDirection(targetView, cx - sx);
        final int translationY = cy - sy;

        return new TranslationTransformation(translationX, translationY);
    }

    /**
     * Negates the offset in RTL layouts, so start and end follow the layout direction.
     */
    private static int adjustForLayoutDirection(final View v, final int translationX) {
        boolean isRtl = v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        return isRtl ? -translationX : translationX;
    }

    /**
     * Shifts the view by half its scaled size minus half its own size. For example, width 400 at
     * scale 2 gives 800/2-400/2=200, which moves the center from 200 to 400, half the scaled
     * width.
     */
    static TranslationTransformation computeStartOffset(
            final View sourceView, final Pair scale, final int preferrededDeviceRotation) {
        if (sourceView.getWidth() == 0 || sourceView.getHeight() == 0) {
            return new TranslationTransformation(0f, 0f);
        }

        final int scaledSurfaceWidth = (int) (sourceView.getWidth() * (Float) scale.first);
        final int scaledSurfaceHeight = (int) (sourceView.getHeight() * (Float) scale.second);
        final int surfaceRotationDegrees = (int) RotationUtil.resolveRotation(sourceView, preferrededDeviceRotation);
        final int cx;
        final int cy;

        if (surfaceRotationDegrees == 0 || surfaceRotationDegrees == 180) {
            cx = scaledSurfaceWidth / 2;
            cy = scaledSurfaceHeight / 2;
        } else {
            cx = scaledSurfaceHeight / 2;
            cy = scaledSurfaceWidth / 2;
        }

        final int sx = sourceView.getWidth() / 2;
        final int sy = sourceView.getHeight() / 2;
        final int translationX = adjustForLayoutDirection(sourceView, cx - sx);
        final int translationY = cy - sy;

        return new TranslationTransformation(translationX, translationY);
    }
}
