/*
 * Routes messages to handlers held by a MessageDispatcher and runs each dispatch on one background
 * worker, so handlers see messages one at a time in the order they were posted. Raw IMMessage
 * objects are converted to ShsMessage on that worker, not on the posting thread. Handler
 * registration and clearing act on the router directly from the calling thread. initExecutor has
 * to be called before posting, because until then every post is ignored.
 */
package messaging2

import app.message.dispatch.MessageDispatcher
import app.text.LabeledText
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.netease.NimMessageConverter
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ImMessageDispatcher {

    private var executor: ThreadPoolExecutor? = null

    private val router = MessageDispatcher()

    /**
     * Doing the conversion inside the task keeps it in the same queue order as the other posts and
     * off the caller's thread.
     */
    inner class DispatchTask(private val message: IMMessage) : Runnable {
        override fun run() {
            router.dispatch(NimMessageConverter.toShsMessage(message))
        }
    }

    fun postMessage(message: ShsMessage) {
        executor?.execute {
            router.dispatch(message)
        }
    }

    /** Dispatches the message, then runs [after] on the same thread, behind what its handlers posted. */
    fun postMessage(message: ShsMessage, after: Runnable) {
        executor?.execute {
            router.dispatch(message)
            after.run()
        }
    }

    fun postImMessage(message: IMMessage) {
        executor?.execute(DispatchTask(message))
    }

    fun addHandler(designHandler: LabeledText<ShsMessage>) {
        router.registerMessageHandler(designHandler)
    }

    fun removeHandler(designHandler: LabeledText<ShsMessage>) {
        router.registerSceneSessionHandler(designHandler)
    }

    fun replaceHandler(designHandler: LabeledText<ShsMessage>) {
        router.registerSessionHandler(designHandler)
    }

    fun initExecutor() {
        executor = ThreadPoolExecutor(
            1,
            1,
            0,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(),
        )
    }

    fun clearHandlerByUnique(unique: String) {
        if (router.getMessageHandler() != null) {
            // Clears only when the current handler's value is non-empty and equal to unique. An
            // empty unique never matches.
            if (!router.getMessageHandler()?.value.isNullOrEmpty() && router.getMessageHandler()?.value == unique) {
                router.unregisterMessageHandler()
            }
        }
    }

    /**
     * Clears the scene-session handler only when the given handler equals the current one. A null
     * argument also matches when no handler is set, and unregister is then called anyway.
     */
    fun resetIfCurrentA(handler: LabeledText<ShsMessage>?) {
        if (handler == router.getSceneSessionHandler()) {
            router.unregisterSceneSessionHandler()
        }
    }

    fun resetIfCurrentB(handler: LabeledText<ShsMessage>?) {
        if (handler == router.getSessionHandler()) {
            router.unregisterSessionHandler()
        }
    }
}
