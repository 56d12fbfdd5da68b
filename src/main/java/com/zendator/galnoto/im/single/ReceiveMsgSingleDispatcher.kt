package com.zendator.galnoto.im.single

import com.zendator.library.design.DesignHandler
import com.zendator.galnoto.im.IMsgDispatcher
import com.zendator.galnoto.im.IMsgReceive
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.netease.NimMessageConverter
import com.zendator.galnoto.im.receive.hanlder.MsgReceiveBypassListener
import com.zendator.galnoto.im.receive.hanlder.MsgReceiveHandleManager
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 接收消息处理：在单一工作线程上转换新消息，按收到的顺序交给 MsgReceiveHandleManager
 */
class ReceiveMsgSingleDispatcher : IMsgDispatcher, IMsgReceive {
    private val msgReceiveHandleManager = MsgReceiveHandleManager()
    private var receiveConvertThreadPool: ThreadPoolExecutor? = null

    val sessionHandler: DesignHandler<List<ShsMessage>>?
        get() = msgReceiveHandleManager.sessionMsgReceiveHandler

    fun registerSession(designHandler: DesignHandler<List<ShsMessage>>) {
        msgReceiveHandleManager.registerSession(designHandler)
    }

    fun unregisterSession(designHandler: DesignHandler<List<ShsMessage>>?) {
        if (designHandler == msgReceiveHandleManager.sessionMsgReceiveHandler) {
            msgReceiveHandleManager.unregisterSession()
        }
    }

    fun registerSceneSession(designHandler: DesignHandler<List<ShsMessage>>) {
        msgReceiveHandleManager.registerSceneSession(designHandler)
    }

    fun unregisterSceneSession(designHandler: DesignHandler<List<ShsMessage>>?) {
        if (designHandler == msgReceiveHandleManager.sceneSessionMsgReceiveHandler) {
            msgReceiveHandleManager.unregisterSceneSession()
        }
    }

    fun registerNotification(designHandler: DesignHandler<List<ShsMessage>>) {
        msgReceiveHandleManager.registerNotification(designHandler)
    }

    fun registerObserver(listener: MsgReceiveBypassListener) {
        msgReceiveHandleManager.registerObserver(listener)
    }

    fun unregisterObserver(unique: String) {
        msgReceiveHandleManager.unregisterObserver(unique)
    }

    override fun start() {
        receiveConvertThreadPool = ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            LinkedBlockingQueue())
    }

    /**
     * Messages arriving before start() are dropped. A user info card message becomes one message
     * per card.
     */
    override fun receiveMessage(message: List<IMMessage>) {
        receiveConvertThreadPool?.execute {
            msgReceiveHandleManager.handleMsgReceiveThread(
                message.flatMap { NimMessageConverter.toShsMessageList(it) })
        }
    }
}
