/*
 * Stateless MVI intent with one shared instance, created once and reachable only through INSTANCE.
 */
package mvi.event;

import com.zendator.galnoto.base.mvi.MviIntent;

public final class ClearEvent implements MviIntent {

    public static final ClearEvent INSTANCE = new ClearEvent();

    private ClearEvent() {
    }

    /**
     * Every ClearEvent equals every other, which matches the constant hashCode, so equality never
     * depends on object identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClearEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -340528494;
    }

    @Override
    public String toString() {
        return "Clear";
    }
}
