/*
 * Maps a font weight and style to a style index from 0 to 3 by comparing the weight with the bold
 * weight and the style with italic.
 */
package app.fonts;

public abstract class FontMatching {
    public static final FontWeight fromBuilder(FontWeight.Companion companion) {
        return companion.getBold();
    }

    // 0: regular, 1: bold, 2: italic, 3: bold and italic
    public static final int styleIndex(boolean isBold, boolean isItalic) {
        return isItalic && isBold ? 3 : (isBold ? 1 : (isItalic ? 2 : 0));
    }

    public static final int matchesStyle(FontWeight resultWeight, int resultStyle) {
        // Any weight at or above bold counts as bold. Example: a bold italic result gives
        // styleIndex(true, true), which is 3.
        boolean resultBold = resultWeight.compareTo(fromBuilder(FontWeight.Companion)) >= 0;
        boolean resultItalic = FontStyle.isSame(resultStyle, FontStyle.Companion.getItalic());
        return styleIndex(resultBold, resultItalic);
    }
}
