/*
 * Stateless MVI event available as the single INSTANCE created in the static block.
 */
package app.ui.intent;

import com.zendator.galnoto.base.mvi.MviEvent;

/**
 * Event requesting that the settings be opened.
 */
public final class OpenSettings implements MviEvent {
    public static final OpenSettings INSTANCE;

    private OpenSettings() {
    }

    static {
        OpenSettings instance = new OpenSettings();
        INSTANCE = instance;
    }

    /**
     * The type check alone decides equality because there are no fields, so hashCode can return a
     * fixed value.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            return !(object instanceof OpenSettings) ? false : true;
        }
    }

    public int hashCode() {
        return -1158943452;
    }

    public String toString() {
        return "OpenSettings";
    }
}
