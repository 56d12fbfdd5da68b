/*
 * Colour helpers that work on packed ARGB ints: one blends two colours linearly, the other swaps
 * in a new alpha byte.
 */
package com.zendator.galnoto.tools;

import android.graphics.Color;

public final class ColorUtils {
    public static final ColorUtils INSTANCE = new ColorUtils();

    private ColorUtils() {
    }

    public final int blendColor(int def, int color, float ratio) {
        // Each channel is interpolated on its own and truncated toward zero. Ratio 0 gives def and
        // 1 gives color; alphas 0 and 255 at ratio 0.5 give 127.
        int alpha = (int) (Color.alpha(def) + (Color.alpha(color) - Color.alpha(def)) * ratio);
        int red = (int) (Color.red(def) + (Color.red(color) - Color.red(def)) * ratio);
        return Color.argb(alpha, red, (int) (Color.green(def) + (Color.green(color) - Color.green(def)) * ratio), (int) (Color.blue(def) + (Color.blue(color) - Color.blue(def)) * ratio));
    }

    public final int withAlpha(float percent, int color) {
        // Percent 0.5 gives alpha 127, and values outside 0..1 clamp to 0 or 255. The mask keeps
        // only the RGB bytes of color.
        return (Math.min(255, Math.max(0, (int) (255 * percent))) << 24) + (16777215 & color);
    }
}
