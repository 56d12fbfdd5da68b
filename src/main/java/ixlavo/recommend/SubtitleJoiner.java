/*
 * Singleton helper that joins a location and a qqId into one subtitle, and treats a blank part the
 * same as a null one.
 */
package ixlavo.recommend;

public final class SubtitleJoiner {
    public static final SubtitleJoiner INSTANCE = new SubtitleJoiner();

    private SubtitleJoiner() {
    }

    public final String joinSubtitle(String location, String qqId) {
        if (location != null && kotlin.text.StringsKt.isBlank(location)) {
            location = null;
        }
        if (qqId != null && kotlin.text.StringsKt.isBlank(qqId)) {
            qqId = null;
        }
        // Example: "A" and "B" give "A · B", "A" and " " give "A", and two blank parts give null.
        return location != null && qqId != null ? location + " \u00b7 " + qqId : location == null ? qqId : location;
    }
}
