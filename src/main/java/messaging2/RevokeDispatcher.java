package messaging2;

import app.text.LabeledText;
import com.zendator.galnoto.im.beans.MessageRevokeNotification;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import revoke.MessageRevokeDispatcher;

/**
 * Revoked IM messages: one worker thread hands each revoke notice to the router's handlers.
 */
public class RevokeDispatcher {
    private final MessageRevokeDispatcher router = new MessageRevokeDispatcher();
    /** Null until initExecutors runs. */
    private ThreadPoolExecutor executor;

    /** Registers the handler that rewrites the notification of a revoked message. */
    public void removeDesignHandler(LabeledText designHandler) {
        router.registerNotificationHandler(designHandler);
    }

    public void initExecutors() {
        executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }

    /** A received revoke notice; one arriving before initExecutors is dropped. */
    public void receiveRevoke(MessageRevokeNotification notification) {
        if (executor == null) {
            return;
        }
        executor.execute(() -> router.dispatch(notification));
    }
}
