/*
 * Decouples callers from the NIM send call: producers put custom notifications into one shared
 * bounded queue, and a sender task built by createSender drains it in an endless loop, sending and
 * logging each one in arrival order.
 */
package app.messaging;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import app.log.AppLog;
import task.TaskBase;

/**
 * Background worker that sends queued Nim custom notifications.
 */
public final class NotificationDispatcher {
    /**
     * A capacity of one means at most one notification waits at a time, so a blocking put waits
     * until the sender has taken the previous item.
     */
    private final BlockingQueue<CustomNotification> queue = new ArrayBlockingQueue<>(1);

    /**
     * Each call builds a new task, but every task reads the same queue of this dispatcher.
     */
    public Runnable createSender() {
        return new NotificationSenderTask();
    }

    public final BlockingQueue<CustomNotification> getQueue() {
        return this.queue;
    }

    public final class NotificationSenderTask extends TaskBase {
        @Override
        public void consumeQueue() throws InterruptedException {
            // The loop ends only when the thread is interrupted, which makes take throw
            // InterruptedException out of consumeQueue.
            while (true) {
                CustomNotification notification = getQueue().take();
                NIMClient.getService(MsgService.class).sendCustomNotification(notification);
                AppLog.debugFormat(
                        "sim_notification",
                        " send content %s consume",
                        new Object[]{notification.getContent()});
            }
        }
    }
}
