/*
 * Stateless MVI event published as the single INSTANCE; equality is decided by type, so the
 * constant hash code and fixed toString agree with it.
 */
package app.ui.intent;

import com.zendator.galnoto.base.mvi.MviEvent;

public final class RequestLegacyPermissions implements MviEvent {
    public static final RequestLegacyPermissions INSTANCE;

    private RequestLegacyPermissions() {
    }

    static {
        RequestLegacyPermissions instance = new RequestLegacyPermissions();
        INSTANCE = instance;
    }

    /**
     * The identity check is a shortcut; the instanceof test gives the same answer for INSTANCE.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            return !(object instanceof RequestLegacyPermissions) ? false : true;
        }
    }

    public int hashCode() {
        return -39525309;
    }

    public String toString() {
        return "RequestLegacyPermissions";
    }
}
