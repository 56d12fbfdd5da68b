package messaging2;

import app.di.MessageFactory;
import app.qa.ItemFilter;
import chat.message.MessageWithFlag;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zendator.galnoto.im.ShsMessageBuildFactory;
import com.zendator.galnoto.im.beans.MessagePacket;
import com.zendator.galnoto.im.beans.message.ShsMessage;
import com.zendator.galnoto.im.netease.NimMessageConverter;
import com.zendator.galnoto.im.send.OnMessageSendProvider;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Outgoing IM messages: each builder is built, published to the status dispatcher and handed to
 * the IM SDK, on one worker thread and in the order sent.
 */
public class SendMessageDispatcher {
    private final ImMessageDispatcher statusDispatcher;
    /** Null until initExecutor runs; messages sent before then are dropped. */
    private ThreadPoolExecutor executor;
    private ItemFilter interceptor;
    /** Nothing sets one yet; callers that find one send through it instead. */
    private OnMessageSendProvider onMessageSendProvider;

    public SendMessageDispatcher(ImMessageDispatcher statusDispatcher) {
        this.statusDispatcher = statusDispatcher;
    }

    public void initExecutor() {
        executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }

    /** An interceptor that returns true for a builder consumes it: that message is not sent. */
    public void setInterceptor(ItemFilter interceptor) {
        this.interceptor = interceptor;
    }

    public OnMessageSendProvider getOnMessageSendProvider() {
        return onMessageSendProvider;
    }

    public void setOnMessageSendProvider(OnMessageSendProvider onMessageSendProvider) {
        this.onMessageSendProvider = onMessageSendProvider;
    }

    /**
     * A ShsMessageBuildFactory builder goes the same way: built on the worker, published to the
     * status dispatcher and handed to the IM SDK (a resend packet as a resend).
     */
    public void send(ShsMessageBuildFactory.ShsMessageBuilder builder) {
        if (executor == null) {
            return;
        }
        executor.execute(() -> {
            MessagePacket packet = builder.create();
            IMMessage nimMessage = NimMessageConverter.INSTANCE.toThirdMessage(packet.getMessage());
            if (nimMessage == null) {
                return;
            }
            sendShown(nimMessage, packet.getMessage(), packet.isResend());
        });
    }

    /**
     * The row is shown (sending) before the IM service reports the send, and that report finds
     * the row again by its uuid under "local_uuid": the message goes to the SDK once the row's
     * handlers have posted it to the list.
     */
    private void sendShown(IMMessage nimMessage, ShsMessage shown, boolean resend) {
        Map<String, Object> local = nimMessage.getLocalExtension() == null ? new HashMap<>() : nimMessage.getLocalExtension();
        local.putIfAbsent(NimMessageConverter.LOCAL_UUID, shown.getUuid());
        nimMessage.setLocalExtension(local);
        statusDispatcher.postMessage(shown, () -> NIMClient.getService(MsgService.class).sendMessage(nimMessage, resend));
    }

    public void sendMessage(MessageFactory.BaseBuilder builder) {
        if (interceptor != null && interceptor.accept(builder)) {
            return;
        }
        if (executor == null) {
            return;
        }
        executor.execute(() -> {
            MessageWithFlag result = builder.build();
            IMMessage nimMessage = NimMessageConverter.INSTANCE.toThirdMessage(result.getMessage());
            // A message with no SDK form is not sent.
            if (nimMessage == null) {
                return;
            }
            sendShown(nimMessage, result.getMessage(), result.getFlag());
        });
    }
}
