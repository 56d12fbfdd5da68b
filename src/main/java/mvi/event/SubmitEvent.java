/*
 * Stateless MVI intent with one shared instance, created once and reachable only through INSTANCE.
 */
package mvi.event;

import com.zendator.galnoto.base.mvi.MviIntent;

public final class SubmitEvent implements MviIntent {

    public static final SubmitEvent INSTANCE = new SubmitEvent();

    private SubmitEvent() {
    }

    /**
     * Every SubmitEvent equals every other, which matches the constant hashCode, so equality never
     * depends on object identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubmitEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1500148621;
    }

    @Override
    public String toString() {
        return "Submit";
    }
}
