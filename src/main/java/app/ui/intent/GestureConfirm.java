/*
 * Stateless MVI intent held as one shared instance: the private constructor leaves the static
 * INSTANCE as the only value callers use, and equals and hashCode treat every GestureConfirm as
 * equal.
 */
package app.ui.intent;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Intent for Gesture confirm
 */
public final class GestureConfirm implements MviIntent {
    public static final GestureConfirm INSTANCE;

    private GestureConfirm() {
    }

    static {
        GestureConfirm instance = new GestureConfirm();
        INSTANCE = instance;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            return !(object instanceof GestureConfirm) ? false : true;
        }
    }

    public int hashCode() {
        return -335483290;
    }

    public String toString() {
        return "GestureConfirm";
    }
}
