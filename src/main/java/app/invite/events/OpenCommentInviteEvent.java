package app.invite.events;

import com.zendator.galnoto.base.mvi.MviEvent;

/**
 * Stateless singleton event, so use INSTANCE. Any two instances compare equal and the hash is a
 * fixed constant.
 */
public final class OpenCommentInviteEvent implements MviEvent {
    public static final OpenCommentInviteEvent INSTANCE = new OpenCommentInviteEvent();

    private OpenCommentInviteEvent() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenCommentInviteEvent)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -1941357398;
    }

    public String toString() {
        return "OpenCommentInvite";
    }
}
