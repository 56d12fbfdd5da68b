/*
 * Creates one FontLoader and one FontCache at class load and shares them through static getters,
 * so every caller sees the same instances.
 */
package app.fonts;

public abstract class FontHolder {
    private static final FontLoader loader = new FontLoader();
    private static final FontCache cache = new FontCache();

    public static final FontCache getFontCache() {
        return cache;
    }

    public static final FontLoader getFontLoader() {
        return loader;
    }
}
