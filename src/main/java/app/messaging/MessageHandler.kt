/*
 * Hands push messages to the shared background executor. A single message is sent as an enqueuer
 * task built by a NotificationQueue. sendAll submits two converter tasks over the dispatcher's
 * queue and then one sender task.
 */
package app.messaging

import executor.BackgroundExecutor
import app.im.MessageSender
import app.push.PushMessage
import notification.queue.NotificationQueue

class MessageHandler : MessageSender {

    private val mapper = NotificationQueue()
    private val source = NotificationDispatcher()

    override fun send(message: Any) {
        // Any argument that is not a PushMessage makes this cast throw ClassCastException before
        // anything is scheduled.
        sendMessage(message as PushMessage)
    }

    fun sendMessage(message: PushMessage) {
        BackgroundExecutor.getInstance().execute(mapper.createEnqueuer(message))
    }

    fun sendAll() {
        // Both converters read the same source.queue; they and the sender are only submitted in
        // this order, and their run order depends on the executor.
        BackgroundExecutor.getInstance().execute(mapper.createConverter(source.queue))
        BackgroundExecutor.getInstance().execute(mapper.createConverter(source.queue))
        BackgroundExecutor.getInstance().execute(source.createSender())
    }

}
