/*
 * Platform font family that stands for the system default; FontResolver sends it, and a null
 * family, down the default typeface path.
 */
package app.fonts;

public final class DefaultFontFamily extends PlatformFontFamily {
    public DefaultFontFamily() {
        super(null);
    }

    @Override
    public String toString() {
        return "FontFamily.Default";
    }
}
