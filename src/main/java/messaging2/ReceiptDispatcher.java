package messaging2;

import app.text.LabeledText;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import dispatch.MessageDispatcher;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Read receipts: sends them for read messages and hands received ones to the router, on one
 * worker thread.
 */
public class ReceiptDispatcher {
    private final MessageDispatcher router = new MessageDispatcher();
    /** Null until createExecutors runs; receipts asked for before then are not sent. */
    private ThreadPoolExecutor executor;

    /** Clears the message handler only while it is the one registered under this unique (its value). */
    public void unregister(String unique) {
        LabeledText current = router.getMessageHandler();
        if (current != null && current.isRegisteredAs(unique)) {
            router.unregisterMessageHandler();
        }
    }

    public void createExecutors() {
        executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }

    /** Looks the message up by uuid; an unknown uuid sends no receipt. */
    public void sendReadReceipt(String sessionId, String uuid) {
        if (executor == null) {
            return;
        }
        executor.execute(() -> {
            MsgService msgService = NIMClient.getService(MsgService.class);
            List<IMMessage> found = msgService.queryMessageListByUuidBlock(Collections.singletonList(uuid));
            if (found != null && !found.isEmpty()) {
                msgService.sendMessageReceipt(sessionId, found.get(0));
            }
        });
    }
}
