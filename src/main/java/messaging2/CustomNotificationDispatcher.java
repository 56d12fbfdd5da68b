package messaging2;

import app.notification.SimNotificationDispatcher;
import app.push.NotificationCenter;
import app.push.PushMessage;
import app.text.LabeledText;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Received custom notifications (push messages): one worker thread hands each to the router,
 * whose handler slots (session, scene session, message, notification, other) decide who acts.
 */
public class CustomNotificationDispatcher implements NotificationCenter {
    private final SimNotificationDispatcher router = new SimNotificationDispatcher();
    /** Null until initExecutor runs. */
    private ThreadPoolExecutor executor;

    /** Registers the handler that shows custom notifications to the user. */
    public void addHandler(LabeledText designHandler) {
        router.registerNotificationHandler(designHandler);
    }

    /** Registers the handler for the remaining business of custom notifications. */
    public void removeHandler(LabeledText designHandler) {
        router.registerOtherHandler(designHandler);
    }

    /** Registers the scene-session handler of a visible page: it is offered each notification before the message handler. */
    public void addSessionHandler(LabeledText sessionHandler) {
        router.registerSceneSessionHandler(sessionHandler);
    }

    /** Unregisters it, unless another page's handler has replaced it meanwhile. */
    public void removeSessionHandler(LabeledText sessionHandler) {
        if (router.getSceneSessionHandler() == sessionHandler) {
            router.unregisterSceneSessionHandler();
        }
    }

    /** A screen's handler for the notifications whose target is its label. */
    @Override
    public void register(LabeledText handler) {
        router.registerMessageHandler(handler);
    }

    /** Clears the message handler only while it is the one registered for this label. */
    @Override
    public void unregister(String label) {
        LabeledText current = router.getMessageHandler();
        if (current != null && label != null && label.equals(current.getLabel())) {
            router.unregisterMessageHandler();
        }
    }

    /** The main tab's handler for the session notifications (matches, answers, removals). */
    public void registerSession(LabeledText handler) {
        router.registerSessionHandler(handler);
    }

    public void unregisterSession() {
        router.unregisterSessionHandler();
    }

    public void initExecutor() {
        executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }

    /** A received custom notification; one arriving before initExecutor is dropped. */
    public void receiveNotification(PushMessage pushMessage) {
        if (executor == null) {
            return;
        }
        executor.execute(() -> router.dispatch(pushMessage));
    }
}
