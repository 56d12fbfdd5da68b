/*
 * Buffers outgoing ShsNotification messages in a bounded queue, converts each one to a NIM
 * CustomNotification, and puts the result into the send queue passed in. Producer and consumer
 * runnables share that internal queue through their outer instance.
 */
package com.zendator.galnoto.im.push.send.convert

import com.zendator.core.im.notification.ShsNotification
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.im.netease.NimNotificationConverter
import com.netease.nimlib.sdk.msg.model.CustomNotification
import converttask.ConvertConsumerTask
import converttask.ConvertProducerTask
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue

class NotificationSendConvertStorage: NotificationSendConvertModel {
    private val STORAGE_MAX = 10;
    /**
     * Shared by every producer and consumer built from this storage. Once ten notifications are
     * waiting, a producer's put waits until a consumer takes one.
     */
    private val blockingQueue = ArrayBlockingQueue<ShsNotification>(STORAGE_MAX);
    override fun buildNotificationSendConsumer(blockingQueue: BlockingQueue<CustomNotification>): Runnable {
        return NotificationSendCvtConsumerImp(blockingQueue);
    }

    override fun buildNotificationSendCvtProducer(shsNotification: ShsNotification): Runnable {
        return NotificationSendCvtProducerImp(shsNotification);
    }

    internal inner class NotificationSendCvtConsumerImp(private val sendBlockingQueue: BlockingQueue<CustomNotification>): ConvertConsumerTask() {
        /**
         * Holds the item most recently converted by this consumer. Each built consumer is a
         * separate instance, so two consumers never share this field.
         */
        private var customNotification: CustomNotification ?= null;
        override fun consume() {
            while (true) {
                // take waits while nothing is queued, which keeps this consumer idle until a
                // producer adds a notification.
                val shsNotification = (blockingQueue.take());
                Logger.d("sim_notification", "send convert %s consume", shsNotification.content);
                // NimNotificationConverter maps the app's notification type to the SDK's
                // CustomNotification that the sender expects.
                customNotification = NimNotificationConverter.toThirdNotification(shsNotification);
                notificationProduct();
            }
        }

        fun notificationProduct(){
            // Waits while the send queue's single slot is full, so conversion runs at most one
            // item ahead of sending.
            sendBlockingQueue.put(customNotification)
            Logger.d("sim_notification", "send %s product", customNotification!!.content);
        }
    }

    /**
     * Each producer carries exactly one notification and puts it into the shared conversion queue
     * when convertProduct runs.
     */
    internal inner class NotificationSendCvtProducerImp(private val shsNotification: ShsNotification): ConvertProducerTask() {
        override fun convertProduct() {
            Logger.d("sim_notification", "send convert %s product", shsNotification.content);
            blockingQueue.put(shsNotification);
        }
    }

}
