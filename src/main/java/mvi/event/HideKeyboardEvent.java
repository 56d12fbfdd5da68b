/*
 * Stateless MVI event with one shared instance, created once and reachable only through INSTANCE.
 */
package mvi.event;

import com.zendator.galnoto.base.mvi.MviEvent;

public final class HideKeyboardEvent implements MviEvent {

    public static final HideKeyboardEvent INSTANCE = new HideKeyboardEvent();

    private HideKeyboardEvent() {
    }

    /**
     * Every HideKeyboardEvent equals every other, which matches the constant hashCode, so equality
     * never depends on object identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HideKeyboardEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -686845132;
    }

    @Override
    public String toString() {
        return "HideKeyboard";
    }
}
