/*
 * Contract for the conversion stage: producers enqueue one ShsNotification each, and consumers
 * convert them and forward the results into a given send queue.
 */
package com.zendator.galnoto.im.push.send.convert

import com.zendator.core.im.notification.ShsNotification
import com.netease.nimlib.sdk.msg.model.CustomNotification
import java.util.concurrent.BlockingQueue

interface NotificationSendConvertModel {
    fun buildNotificationSendConsumer(blockingQueue: BlockingQueue<CustomNotification>): Runnable
    fun buildNotificationSendCvtProducer(shsNotification: ShsNotification): Runnable
}
