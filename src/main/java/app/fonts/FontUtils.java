/*
 * Chooses a typeface provider by Android version and builds weight-suffixed font names.
 */
package app.fonts;

import android.os.Build;

public abstract class FontUtils {
    public static final TypefaceProvider createPlatformResolver() {
        // API 28 (Android P) and later get TypefaceProviderApi28; earlier versions get the legacy
        // provider.
        return Build.VERSION.SDK_INT >= 28 ? new TypefaceProviderApi28() : new TypefaceProviderLegacy();
    }

    // Picks a name suffix from the weight's hundreds bucket; the other buckets keep the plain name.
    public static final String withWeightSuffix(String fontName, FontWeight weight) {
        // Integer division truncates, so 300 gives 3 and the name gets "-light", 550 gives 5 and
        // "-medium", 900 gives 9 and "-black", while 400 and 700 keep the plain name.
        int w = weight.getWeight() / 100;
        String suffixed;
        if (0 <= w && w < 2) {
            suffixed = fontName + "-thin";
        } else if (2 <= w && w < 4) {
            suffixed = fontName + "-light";
        } else if (w != 4) {
            if (w == 5) {
                suffixed = fontName + "-medium";
            } else if (6 <= w && w < 8) {
                suffixed = fontName;
            } else if (8 <= w && w < 11) {
                suffixed = fontName + "-black";
            } else {
                suffixed = fontName;
            }
        } else {
            suffixed = fontName;
        }

        return suffixed;
    }
}
