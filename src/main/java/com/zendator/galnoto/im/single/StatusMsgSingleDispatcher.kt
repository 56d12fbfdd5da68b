/*
 * Converts message status updates into ShsMessage form and passes them to MsgStatusHandleManager
 * on one background thread. SDK IMMessage updates are converted inside a StatusConvertRunnable,
 * while ShsMessage updates go to the manager directly. Both share the same single-thread pool, so
 * updates are handled one at a time in submission order, and both are dropped if start has not
 * run. Message, session and scene-session handlers are registered on the manager, and each
 * unregister clears its slot only when the caller matches the current handler.
 */
package com.zendator.galnoto.im.single

import com.zendator.library.design.DesignHandler
import com.zendator.galnoto.im.IMsgDispatcher
import com.zendator.galnoto.im.IMsgStatus
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.netease.NimMessageConverter
import com.zendator.galnoto.im.status.hanlder.MsgStatusHandleManager
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class StatusMsgSingleDispatcher: IMsgDispatcher, IMsgStatus {
    private val msgStatusHandleManager = MsgStatusHandleManager()
    /**
     * Null until start; one thread over an unbounded queue.
     */
    private var statusConvertThreadPool: ThreadPoolExecutor?=null

    /**
     * Conversion to ShsMessage is deferred to the pool thread instead of running on the caller's
     * thread.
     */
    override fun msgStatusChange(message: IMMessage) {

        if(statusConvertThreadPool != null) {
            statusConvertThreadPool!!.execute(StatusConvertRunnable(message))
        }

    }

    override fun msgStatusChange(message: ShsMessage) {

        if(statusConvertThreadPool != null){
            statusConvertThreadPool!!.execute {
               msgStatusHandleManager.handleMsgStatusThread(message)
            }
        }
    }

    fun registerMessage(designHandler: DesignHandler<ShsMessage>) {
        msgStatusHandleManager.registerMessage(designHandler)
    }

    /**
     * Clears only when the current handler has a non-empty unique equal to the given one, so an
     * empty unique or an absent handler leaves the slot untouched.
     */
    fun unregisterMessage(unique: String) {
        if(!msgStatusHandleManager.getMessageMsgReceiveHandler()?.unique.isNullOrEmpty()
            && msgStatusHandleManager.getMessageMsgReceiveHandler()?.unique == unique)
            msgStatusHandleManager.unregisterMessage()
    }

    fun registerSession(designHandler: DesignHandler<ShsMessage>) {
        msgStatusHandleManager.registerSession(designHandler)
    }

    /**
     * Compared by equality with the current handler; passing null while no handler is set also
     * counts as a match and calls unregisterSession.
     */
    fun unregisterSession(designHandler: DesignHandler<ShsMessage>?) {
        if(designHandler == msgStatusHandleManager.getSessionMsgReceiveHandler())
            msgStatusHandleManager.unregisterSession()
    }

    fun registerSceneSession(designHandler: DesignHandler<ShsMessage>) {
        msgStatusHandleManager.registerSceneSession(designHandler)
    }

    fun unregisterSceneSession(designHandler: DesignHandler<ShsMessage>?) {
        if(designHandler == msgStatusHandleManager.getSceneSessionMsgReceiveHandler())
            msgStatusHandleManager.unregisterSceneSession()
    }

    override fun start() {
        statusConvertThreadPool = ThreadPoolExecutor(1,1,0,TimeUnit.MILLISECONDS,
            LinkedBlockingQueue()
        )
    }

    inner class StatusConvertRunnable(private val message: IMMessage): Runnable {
        override fun run() {

            // Runs on the pool thread, so the conversion and handling keep the order in which
            // updates were submitted.
            val localMessage = NimMessageConverter.toShsMessage(message)

            msgStatusHandleManager.handleMsgStatusThread(localMessage)

        }

    }

}
