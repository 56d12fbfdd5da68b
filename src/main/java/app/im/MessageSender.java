package app.im;

/**
 * Sends a custom notification (a push message) to another account through IM.
 */
public interface MessageSender {
    void send(Object message);
}
