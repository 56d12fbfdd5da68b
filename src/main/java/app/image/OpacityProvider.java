/*
 * Declares one lookup that reports a pixel opacity for a given canvas.
 */
package app.image;

import android.graphics.Canvas;

import coil.transform.PixelOpacity;

public interface OpacityProvider {
    PixelOpacity resolveOpacity(Canvas canvas);
}
