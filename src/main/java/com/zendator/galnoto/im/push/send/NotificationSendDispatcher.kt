/*
 * Sends ShsNotification messages through a two-stage queue pipeline that runs on TaskExecutor.
 * send submits a producer runnable that puts the message into the conversion queue. start submits
 * two conversion consumers, which feed converted CustomNotification objects into the send
 * storage's one-slot queue, and one consumer that sends them through the NIM SDK.
 */
package com.zendator.galnoto.im.push.send

import com.zendator.core.im.IMsgSend
import com.zendator.core.im.notification.ShsNotification
import com.zendator.galnoto.im.IMsgDispatcher
import com.zendator.galnoto.im.push.send.convert.NotificationSendConvertStorage
import executor.TaskExecutor

class NotificationSendDispatcher : IMsgDispatcher, IMsgSend<ShsNotification> {
    private val notificationSendConvertStorage = NotificationSendConvertStorage()
    private val notificationSendStorage = NotificationSendStorage()

    override fun send(message: ShsNotification) {
        TaskExecutor.getInstance().execute(this.notificationSendConvertStorage.buildNotificationSendCvtProducer(message))
    }

    /**
     * The consumers loop forever, so every call to start adds three more long-running tasks that
     * share the same two queues.
     */
    override fun start() {
        TaskExecutor.getInstance().execute(this.notificationSendConvertStorage.buildNotificationSendConsumer(this.notificationSendStorage.blockingQueue))
        TaskExecutor.getInstance().execute(this.notificationSendConvertStorage.buildNotificationSendConsumer(this.notificationSendStorage.blockingQueue))
        TaskExecutor.getInstance().execute(this.notificationSendStorage.buildNotificationSendConsumer())
    }
}
