/*
 * Turns a typeface request into a fixed typeface result through a platform provider chosen by
 * Android version.
 */
package app.fonts;

import android.graphics.Typeface;

import functions.BooleanCallback;

public final class FontResolver {
    private final TypefaceProvider platformResolver = FontUtils.createPlatformResolver();

    public TypefaceResult resolve(TypefaceRequest font, FontSynthesis synthesis, BooleanCallback onLoaded, BooleanCallback onFailed) {
        FontFamily family = font.getFontFamily();
        Typeface typeface;
        // A null family or a DefaultFontFamily goes to createDefault. A NamedFontFamily goes to
        // createNamed, and every other family gets null back.
        if (family != null && !(family instanceof DefaultFontFamily)) {
            if (!(family instanceof NamedFontFamily)) {
                return null;
            }
            typeface = platformResolver.createNamed((NamedFontFamily) font.getFontFamily(), font.getFontWeight(), font.getFontStyle());
        } else {
            typeface = platformResolver.createDefault(font.getFontWeight(), font.getFontStyle());
        }

        // The synthesis and callback arguments are not read, so results are always fixed and never
        // arrive later.
        return new TypefaceResult.Fixed(typeface, false, 2, null);
    }
}
