/*
 * Stateless MVI event with one shared INSTANCE; a private constructor keeps callers on that
 * object, and equals, hashCode and toString depend only on the type.
 */
package app.ui.intent;

import com.zendator.galnoto.base.mvi.MviEvent;

public final class RequestCameraPermission implements MviEvent {
    public static final RequestCameraPermission INSTANCE;

    private RequestCameraPermission() {
    }

    static {
        RequestCameraPermission instance = new RequestCameraPermission();
        INSTANCE = instance;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            return !(object instanceof RequestCameraPermission) ? false : true;
        }
    }

    /**
     * A fixed value keeps the hash consistent with type-based equality.
     */
    public int hashCode() {
        return -1729122676;
    }

    public String toString() {
        return "RequestCameraPermission";
    }
}
