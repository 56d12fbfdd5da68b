package messaging2;

import app.message3.MessageDispatcher;
import app.message3.MessageListener;
import app.text.LabeledText;
import com.zendator.galnoto.im.beans.message.ShsMessage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Received IM messages: one worker thread hands each batch to the router, whose handlers (session,
 * scene session, message, notification) decide who shows it.
 */
public class MessageReceiveDispatcher {
    private final MessageDispatcher router = new MessageDispatcher();
    /** Null until initExecutor runs. */
    private ThreadPoolExecutor executor;

    /** Registers the handler that posts notifications for received messages. */
    public void removeDesignHandler(LabeledText designHandler) {
        router.registerNotificationHandler(designHandler);
    }

    /** Registers the scene-session handler of a visible page: it is offered each batch first. */
    public void addSessionHandler(LabeledText sessionHandler) {
        router.registerSceneSessionHandler(sessionHandler);
    }

    /** Unregisters it, unless another page's handler has replaced it meanwhile. */
    public void removeSessionHandler(LabeledText sessionHandler) {
        if (router.getSceneSessionHandler() == sessionHandler) {
            router.unregisterSceneSessionHandler();
        }
    }

    /** Registers the session list's handler: it is offered each batch for the list. */
    public void registerSession(LabeledText sessionHandler) {
        router.registerSessionHandler(sessionHandler);
    }

    /** Unregisters it, unless another session list's handler has replaced it meanwhile. */
    public void unregisterSession(LabeledText sessionHandler) {
        if (router.getSessionHandler() == sessionHandler) {
            router.unregisterSessionHandler();
        }
    }

    /** A chat screen's handler for the messages of its session (the handler's label). */
    public void register(LabeledText handler) {
        router.registerMessageHandler(handler);
    }

    /** Clears the message handler only while it is the one registered under this unique (its value). */
    public void unregister(String unique) {
        LabeledText current = router.getMessageHandler();
        if (current != null && current.isRegisteredAs(unique)) {
            router.unregisterMessageHandler();
        }
    }

    /** An observer of its session's batches (of every batch when it names no session), offered them before the handlers. */
    public void addMessageListener(MessageListener listener) {
        router.registerObserver(listener);
    }

    /** Removes the observer registered under this unique. */
    public void removeDesignHandlerByUnique(String unique) {
        router.unregisterObserver(unique);
    }

    public void initExecutor() {
        // One worker and an unbounded queue: batches are dispatched one at a time, in order.
        executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }

    /** A batch of received messages; batches arriving before initExecutor are dropped. */
    public void receiveMessages(List<ShsMessage> messages) {
        if (executor == null) {
            return;
        }
        List<ShsMessage> batch = new ArrayList<>(messages);
        executor.execute(() -> router.dispatch(new ArrayList<>(batch)));
    }
}
