/*
 * Stateless MVI intent kept as one shared INSTANCE; since it has no fields, equals compares by
 * type only and hashCode is a constant.
 */
package app.ui.intent;

import com.zendator.galnoto.base.mvi.MviIntent;

public final class Resumed implements MviIntent {
    public static final Resumed INSTANCE;

    private Resumed() {
    }

    static {
        Resumed instance = new Resumed();
        INSTANCE = instance;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            return !(object instanceof Resumed) ? false : true;
        }
    }

    public int hashCode() {
        return -1691810936;
    }

    /**
     * Returns the bare type name, as there is no state to print.
     */
    public String toString() {
        return "Resumed";
    }
}
