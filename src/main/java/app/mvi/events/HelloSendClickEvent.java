/*
 * Stateless MVI intent printed as "HelloSendClick", shared through INSTANCE because the
 * constructor is private. All instances compare equal, and hashCode returns a fixed constant
 * consistent with that equality.
 */
package app.mvi.events;

import com.zendator.galnoto.base.mvi.MviIntent;

public final class HelloSendClickEvent implements MviIntent {
    public static final HelloSendClickEvent INSTANCE = new HelloSendClickEvent();

    private HelloSendClickEvent() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HelloSendClickEvent)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -1504053436;
    }

    public String toString() {
        return "HelloSendClick";
    }
}
