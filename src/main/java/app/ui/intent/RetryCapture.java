/*
 * Stateless MVI intent exposed as the single INSTANCE, created in the static block behind a
 * private constructor; equality, hash code and string form depend only on the type.
 */
package app.ui.intent;

import com.zendator.galnoto.base.mvi.MviIntent;

public final class RetryCapture implements MviIntent {
    public static final RetryCapture INSTANCE;

    private RetryCapture() {
    }

    static {
        RetryCapture instance = new RetryCapture();
        INSTANCE = instance;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            return !(object instanceof RetryCapture) ? false : true;
        }
    }

    public int hashCode() {
        return 231510125;
    }

    public String toString() {
        return "RetryCapture";
    }
}
