/*
 * MVI event ending the photo flow, with a flag saying whether it follows a submit. Equality and
 * hashing depend only on that flag.
 */
package app.photos.state;

import com.zendator.galnoto.base.mvi.MviEvent;

public final class FinishFlow implements MviEvent {
    private final boolean afterSubmit;

    public FinishFlow(boolean afterSubmit) {
        this.afterSubmit = afterSubmit;
    }

    public final boolean getAfterSubmit() {
        return this.afterSubmit;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FinishFlow)) {
            return false;
        }
        FinishFlow that = (FinishFlow) other;
        return this.afterSubmit == that.afterSubmit;
    }

    public int hashCode() {
        // Gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.afterSubmit);
    }

    public String toString() {
        return "FinishFlow(afterSubmit=" + this.afterSubmit + ")";
    }
}
