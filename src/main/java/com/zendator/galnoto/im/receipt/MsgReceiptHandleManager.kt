/*
 * Routes batches of message receipts to at most two registered handlers: a session-level one in
 * slot 0 and a message-level one in slot 1. Handlers are swapped in and out through the register
 * and unregister pairs. Each batch is first offered through dispatchRequest, then through
 * handleRequest as a fallback.
 */
package com.zendator.galnoto.im.receipt

import androidx.annotation.WorkerThread
import com.zendator.library.design.DesignHandler
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.im.beans.MessageReceipt

class MsgReceiptHandleManager : MsgReceiptObserver {
    /**
     * Slot 0 holds the session handler and slot 1 the message handler. An empty slot is null, and
     * the safe calls below skip it.
     */
    private val designHandlerArray = arrayOfNulls<DesignHandler<List<MessageReceipt>>>(2)

    val messageMsgReceiptHandler: DesignHandler<List<MessageReceipt>>?
        get() = designHandlerArray[1]

    val sessionMsgReceiptHandler: DesignHandler<List<MessageReceipt>>?
        get() = designHandlerArray[0]

    @WorkerThread
    override fun handleMsgReceiptThread(messages: List<MessageReceipt>) {
        if (messages.isEmpty()) {
            return
        }
        // The session handler gets the first claim; the message handler only takes receipts of its own session
        if (designHandlerArray[0]?.dispatchRequest(messages) == true) {
            designHandlerArray[0]?.handleRequest(messages)
            return
        }
        // Only the first receipt's sessionId is compared, so the whole batch is routed by its
        // first receipt.
        if (designHandlerArray[1]?.key == messages[0].sessionId) {
            if (designHandlerArray[1]?.dispatchRequest(messages) == true) {
                designHandlerArray[1]?.handleRequest(messages)
                return
            }
        }
        // This is the fallback pass, reached only when neither dispatchRequest accepted the batch.
        // It tries handleRequest directly, session handler first.
        if (designHandlerArray[0]?.handleRequest(messages) == true){
            return
        }
        if (designHandlerArray[1]?.key == messages[0].sessionId) designHandlerArray[1]?.handleRequest(messages)
    }

    fun registerMessage(designHandler: DesignHandler<List<MessageReceipt>>) {
        Logger.d("sim_receive", "msg receipt register message:%s handler", designHandler.key)
        designHandlerArray[1] = designHandler
    }

    fun registerSession(designHandler: DesignHandler<List<MessageReceipt>>) {
        designHandlerArray[0] = designHandler
        Logger.i("sim_receive", "msg receipt register session handler")
    }

    fun unregisterMessage() {
        Logger.d(
            "sim_receive", "msg receipt unregister message:%s handler",
            if (designHandlerArray[1] == null) "null" else designHandlerArray[1]!!.key
        )
        designHandlerArray[1] = null
    }

    fun unregisterSession() {
        designHandlerArray[0] = null
        Logger.i("sim_receive", "msg receipt unregister session handler")
    }
}
