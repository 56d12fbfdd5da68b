/*
 * Stateless MVI event, not an intent, printed as "TrackFemaleCloseClick" and shared through
 * INSTANCE because the constructor is private. Every instance equals every other, and the fixed
 * hashCode stays consistent with that.
 */
package app.mvi.events;

import com.zendator.galnoto.base.mvi.MviEvent;

public final class TrackFemaleCloseClickEvent implements MviEvent {
    public static final TrackFemaleCloseClickEvent INSTANCE = new TrackFemaleCloseClickEvent();

    private TrackFemaleCloseClickEvent() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackFemaleCloseClickEvent)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -130238042;
    }

    public String toString() {
        return "TrackFemaleCloseClick";
    }
}
