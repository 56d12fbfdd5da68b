package messaging2;

import app.text.LabeledText;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zendator.galnoto.im.beans.MessageRevokeNotification;
import com.zendator.galnoto.im.beans.message.ShsMessage;
import java.util.Collections;
import java.util.List;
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

    /** Registers the session list's handler for revokes. */
    public void registerSession(LabeledText sessionHandler) {
        router.registerSessionHandler(sessionHandler);
    }

    /** Unregisters it, unless another session list's handler has replaced it meanwhile. */
    public void unregisterSession(LabeledText sessionHandler) {
        if (router.getSessionHandler() == sessionHandler) {
            router.unregisterSessionHandler();
        }
    }

    /** A chat screen's handler for the revokes of its session (the handler's label). */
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

    /**
     * Revokes a sent message of the chat sessionId: the IM message is looked up by uuid and revoked,
     * and the result goes to the handlers as a revoke notice (code SUCCESS, or TIME_OUT / OFFLINE /
     * FAIL). An unknown uuid gives FAIL; nothing is done before initExecutors.
     */
    public void dispatchRevokeMessage(String sessionId, ShsMessage message) {
        if (executor == null) {
            return;
        }
        executor.execute(() -> {
            MsgService msgService = NIMClient.getService(MsgService.class);
            List<IMMessage> found = msgService.queryMessageListByUuidBlock(Collections.singletonList(message.getUuid()));
            if (found == null || found.isEmpty()) {
                receiveRevoke(new MessageRevokeNotification(message, MessageRevokeNotification.FAIL, MessageRevokeNotification.NOTIFICATION_TYPE_ONLINE));
                return;
            }
            msgService.revokeMessage(found.get(0), null, null, true, null, null).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    receiveRevoke(new MessageRevokeNotification(message, MessageRevokeNotification.SUCCESS, MessageRevokeNotification.NOTIFICATION_TYPE_ONLINE));
                }

                @Override
                public void onFailed(int code) {
                    // 408 is the IM service's timeout code, 415 its no-network code.
                    int result = code == 408 ? MessageRevokeNotification.TIME_OUT
                            : code == 415 ? MessageRevokeNotification.OFFLINE : MessageRevokeNotification.FAIL;
                    receiveRevoke(new MessageRevokeNotification(message, result, MessageRevokeNotification.NOTIFICATION_TYPE_ONLINE));
                }

                @Override
                public void onException(Throwable exception) {
                    receiveRevoke(new MessageRevokeNotification(message, MessageRevokeNotification.FAIL, MessageRevokeNotification.NOTIFICATION_TYPE_ONLINE));
                }
            });
        });
    }
}
