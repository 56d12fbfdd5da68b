package notification.queue

import app.log.AppLog
import app.push.PushMessage
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.zendator.galnoto.im.netease.CustomNotificationMapper
import converttask.ConvertConsumerTask
import converttask.ConvertProducerTask
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue

/**
 * Custom notifications waiting to be converted: enqueuers put push messages in, converters turn
 * them into IM custom notifications and put those into the send queue.
 */
class NotificationQueue {
    /**
     * Up to ten push messages can wait for conversion before enqueuers block.
     */
    private val queue = ArrayBlockingQueue<PushMessage>(10)

    fun createEnqueuer(message: PushMessage): Runnable = Enqueuer(message)

    fun createConverter(sendQueue: BlockingQueue<CustomNotification>): Runnable = Converter(sendQueue)

    private inner class Enqueuer(private val message: PushMessage) : ConvertProducerTask() {
        override fun convertProduct() {
            queue.put(message)
        }
    }

    private inner class Converter(private val sendQueue: BlockingQueue<CustomNotification>) : ConvertConsumerTask() {
        override fun consume() {
            while (true) {
                val message = queue.take()
                AppLog.debugFormat("sim_notification", "send convert %s consume", message.content)
                sendQueue.put(CustomNotificationMapper.toCustomNotification(message))
            }
        }
    }
}
