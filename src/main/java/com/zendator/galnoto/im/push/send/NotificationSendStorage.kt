/*
 * Holds the queue of converted CustomNotification objects and builds the consumer that takes each
 * one and sends it through NIM's MsgService.
 */
package com.zendator.galnoto.im.push.send

import com.zendator.library.shslog.Logger
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.CustomNotification
import sendtask.ConsumerTask
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue

/**
 * 发送隐形消息仓库实现
 */
class NotificationSendStorage : NotificationSendModel {
    /**
     * With capacity 1, a conversion consumer's put waits until the sender has taken the previous
     * notification.
     */
    val blockingQueue: BlockingQueue<CustomNotification> = ArrayBlockingQueue<CustomNotification>(1)
    override fun buildNotificationSendConsumer(): Runnable {
        // Each call returns a new consumer that reads the same shared queue.
        return NotificationSendConsumeIml()
    }

    /**
     * 隐形消息发送消费者
     * 保证隐形消息发送完成后才会发送下一条
     */
    internal inner class NotificationSendConsumeIml: ConsumerTask() {
        override fun notificationConsume() {
            // The loop never exits, and take waits while the queue is empty, so this consumer
            // holds its thread for good.
            while (true) {
                val notification = blockingQueue.take()
                NIMClient.getService(MsgService::class.java).sendCustomNotification(notification);
                Logger.d("sim_notification", " send content %s consume", notification.content)
            }
        }
    }
}
