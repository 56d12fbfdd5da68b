/*
 * Resolves the rotation in degrees used by the preview calculations, taken from either an explicit
 * device rotation or the view's display.
 */
package app.camera.view;

import android.view.Display;
import android.view.View;

abstract class RotationUtil {
    static float getDisplayRotation(final View view) {
        final Display display = view.getDisplay();

        // A view with no display reports rotation 0.
        if (display == null) {
            return 0f;
        }

        return RotationConverter.toDegrees(display.getRotation());
    }

    static float resolveRotation(final View view, final int deviceRotation) {
        // -1 means no explicit rotation was set, so the display's rotation is used
        if (deviceRotation == -1) {
            return getDisplayRotation(view);
        }

        return RotationConverter.toDegrees(deviceRotation);
    }
}
