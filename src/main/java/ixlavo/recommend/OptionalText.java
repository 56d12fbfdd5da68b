/*
 * Singleton helper that returns value only when it is non-null, non-blank and visible, and not
 * disabled; otherwise it returns null.
 */
package ixlavo.recommend;

public final class OptionalText {
    public static final OptionalText INSTANCE = new OptionalText();

    private OptionalText() {
    }

    public final String nonBlankOrNull(boolean disabled, boolean visible, String value) {
        return value == null || !visible || disabled || kotlin.text.StringsKt.isBlank(value) ? null : value;
    }
}
