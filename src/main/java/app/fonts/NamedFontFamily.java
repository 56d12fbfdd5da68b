/*
 * Platform font family found by system family name. FontResolver passes it to createNamed, and
 * toString shows only the display name.
 */
package app.fonts;

public final class NamedFontFamily extends PlatformFontFamily {
    private final String familyName;
    private final String displayName;

    public NamedFontFamily(String familyName, String displayName) {
        super(null);
        this.familyName = familyName;
        this.displayName = displayName;
    }

    public final String getFamilyName() {
        return this.familyName;
    }

    @Override
    public String toString() {
        return this.displayName;
    }
}
