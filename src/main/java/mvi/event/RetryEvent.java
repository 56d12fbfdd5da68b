/*
 * Stateless MVI intent with one shared instance, created once and reachable only through INSTANCE.
 */
package mvi.event;

import com.zendator.galnoto.base.mvi.MviIntent;

public final class RetryEvent implements MviIntent {

    public static final RetryEvent INSTANCE = new RetryEvent();

    private RetryEvent() {
    }

    /**
     * Every RetryEvent equals every other, which matches the constant hashCode, so equality never
     * depends on object identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RetryEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -326869267;
    }

    @Override
    public String toString() {
        return "Retry";
    }
}
