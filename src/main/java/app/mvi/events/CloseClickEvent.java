/*
 * Stateless MVI intent printed as "CloseClick", shared through INSTANCE because the constructor is
 * private. Every instance equals every other, and the fixed hashCode stays consistent with that.
 */
package app.mvi.events;

import com.zendator.galnoto.base.mvi.MviIntent;

public final class CloseClickEvent implements MviIntent {
    public static final CloseClickEvent INSTANCE = new CloseClickEvent();

    private CloseClickEvent() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CloseClickEvent)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -6646138;
    }

    public String toString() {
        return "CloseClick";
    }
}
