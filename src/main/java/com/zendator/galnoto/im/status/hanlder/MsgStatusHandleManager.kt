/*
 * Routes each message status update to up to three registered handlers, held in fixed slots for
 * session, scene session and single message. handleMsgStatusThread checks slots 0, 1 and 2 in
 * order. It first gives the message to the first handler whose dispatchRequest accepts it. If none
 * accepts, it calls handleRequest on each slot in turn until one returns true. The register and
 * unregister calls only overwrite or clear a slot.
 */
package com.zendator.galnoto.im.status.hanlder

import com.zendator.library.design.DesignHandler
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.im.beans.message.ShsMessage

class MsgStatusHandleManager : MsgStatusObserver {
    /**
     * Slot 0 holds the session handler, slot 1 the scene session handler and slot 2 the message
     * handler. A null slot is skipped during dispatch, and each register call overwrites its slot,
     * so each level holds only one handler.
     */
    private val designHandlerArray = arrayOfNulls< DesignHandler<ShsMessage> >(3)

    fun getSessionMsgReceiveHandler() : DesignHandler<ShsMessage> ?{
        return designHandlerArray[0]
    }

    fun getSceneSessionMsgReceiveHandler() : DesignHandler<ShsMessage>? {
        return  designHandlerArray[1]
    }

    fun getMessageMsgReceiveHandler() : DesignHandler<ShsMessage>? {
        return  designHandlerArray[2]
    }

    override fun handleMsgStatusThread(shsMessage: ShsMessage) {

//        指定优先级策略: 如果消息匹配同时命中多个层级. 兼容两种模式：1 按照优先级分排查，即按照session, scene, msg分别判断（dispatchRequest），
//                                                           2 不管是否匹配，都分别处理（handleRequest）
        designHandlerArray[0]?.let {
            // 判断session框中的key是否匹配
            if( it.dispatchRequest(shsMessage) ){
                it.handleRequest(shsMessage)
                return
            }
        }

        designHandlerArray[1]?.let {
            if( it.dispatchRequest(shsMessage) ){
                it.handleRequest(shsMessage)
                return
            }
        }

        // Slot 2 also needs the message's sessionId to equal the handler's key. A message for
        // another session skips it, even if its dispatchRequest would accept.
        if(shsMessage.sessionId == designHandlerArray[2]?.key){
            designHandlerArray[2]?.let {
                if( it.dispatchRequest(shsMessage) ){
                    it.handleRequest(shsMessage)
                    return
                }
            }
        }

// 不小心同时注册了两个，那就都执行一下吧
        designHandlerArray[0]?.let {
            // This fallback pass runs only when no dispatchRequest accepted. Here the boolean from
            // handleRequest decides whether the next slot is tried: if slot 0 returns false, the
            // same message goes on to slot 1.
            if( it.handleRequest(shsMessage) ){
                return
            }
        }

        designHandlerArray[1]?.let {
            if( it.handleRequest(shsMessage) ){
                return
            }
        }

        if(shsMessage.sessionId == designHandlerArray[2]?.key){
            designHandlerArray[2]?.handleRequest(shsMessage)
        }
    }
    // 单个消息处理注册器   (后面如果注册流程很复杂，建议使用策略模式)
    fun registerMessage(designHandler: DesignHandler<ShsMessage>) {
        Logger.d("sim_receive", "msg status register message:%s handler",  designHandler.key)
        designHandlerArray[2] = designHandler
    }

    fun unregisterMessage() {
        // Logs the key of the handler being removed, or the text null when the slot is already
        // empty.
        val msgStr = if (designHandlerArray[2] != null) {
            designHandlerArray[2]?.key
        } else "null"
        Logger.d("sim_receive", "msg status unregister message:%s handler",  msgStr)
        designHandlerArray[2] = null
    }

    // 场景消息处理注册器   (后面如果注册流程很复杂，建议使用策略模式)
    fun registerSceneSession(designHandler: DesignHandler<ShsMessage>) {
        designHandlerArray[1] = designHandler
        Logger.i("sim_receive", "msg status register scene session handler")
    }

    fun unregisterSceneSession() {
        designHandlerArray[1] = null
        Logger.i("sim_receive", "msg status unregister scene session handler")
    }

    // 会话消息处理注册器
    fun registerSession(designHandler: DesignHandler<ShsMessage>){
        designHandlerArray[0] = designHandler
        Logger.i("sim_receive", "msg status register session handler")
    }

    fun unregisterSession() {
        designHandlerArray[0] = null
        Logger.i("sim_receive", "msg status unregister session handler")
    }

}
