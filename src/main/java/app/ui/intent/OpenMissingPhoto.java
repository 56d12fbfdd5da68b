/*
 * Stateless MVI event exposed only as INSTANCE; because it carries no fields, equality depends on
 * type alone and toString returns the plain class name.
 */
package app.ui.intent;

import com.zendator.galnoto.base.mvi.MviEvent;

public final class OpenMissingPhoto implements MviEvent {
    public static final OpenMissingPhoto INSTANCE;

    private OpenMissingPhoto() {
    }

    static {
        OpenMissingPhoto instance = new OpenMissingPhoto();
        INSTANCE = instance;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            return !(object instanceof OpenMissingPhoto) ? false : true;
        }
    }

    /**
     * A constant hash fits equality by type.
     */
    public int hashCode() {
        return -163085075;
    }

    public String toString() {
        return "OpenMissingPhoto";
    }
}
