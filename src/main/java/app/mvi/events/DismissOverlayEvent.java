/*
 * Stateless MVI intent printed as "DismissOverlay", reachable only through INSTANCE since the
 * constructor is private. Any two instances compare equal, and hashCode returns one fixed value to
 * match.
 */
package app.mvi.events;

import com.zendator.galnoto.base.mvi.MviIntent;

public final class DismissOverlayEvent implements MviIntent {
    public static final DismissOverlayEvent INSTANCE = new DismissOverlayEvent();

    private DismissOverlayEvent() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DismissOverlayEvent)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -645086340;
    }

    public String toString() {
        return "DismissOverlay";
    }
}
