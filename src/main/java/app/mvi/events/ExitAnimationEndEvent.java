/*
 * Stateless MVI intent printed as "ExitAnimationEnd", with INSTANCE as the only way to obtain one
 * because the constructor is private. Any two instances compare equal, and the constant hashCode
 * agrees with that.
 */
package app.mvi.events;

import com.zendator.galnoto.base.mvi.MviIntent;

public final class ExitAnimationEndEvent implements MviIntent {
    public static final ExitAnimationEndEvent INSTANCE = new ExitAnimationEndEvent();

    private ExitAnimationEndEvent() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExitAnimationEndEvent)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -1081597301;
    }

    public String toString() {
        return "ExitAnimationEnd";
    }
}
