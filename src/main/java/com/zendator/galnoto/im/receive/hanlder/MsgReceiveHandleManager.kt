/*
 * Routes each received message batch on a worker thread. Bypass listeners whose sessionKey is
 * null, empty or equal to the first message's sessionId all get the batch, then a two-pass search
 * over four handler slots picks who handles it. The register and unregister pairs fill and clear
 * the slots, and the getters at the end read them.
 */
package com.zendator.galnoto.im.receive.hanlder

import androidx.annotation.WorkerThread
import com.zendator.library.design.DesignHandler
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.im.beans.message.ShsMessage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 管理器，注册handler，派发事件
 */
class MsgReceiveHandleManager : MsgReceiveObserver {
    /**
     * Slots are 0 session, 1 scene session, 2 current message and 3 notification. An empty slot is
     * skipped because its null-safe result never equals true.
     */
    private val designHandlerArray = arrayOfNulls<DesignHandler<List<ShsMessage>>>(4)
    // 旁路消息l监听者数组
    private val bypassListeners = CopyOnWriteArrayList<MsgReceiveBypassListener>()

    /**
     * Returning on an empty list keeps messages[0] from failing; only the first message's
     * sessionId is ever compared.
     */
    @WorkerThread
    override fun handleMsgReceiveThread(messages: List<ShsMessage>) {
        // 处理旁路观察者
        if(messages.isEmpty()) return
        val sessionId = messages[0].sessionId
        // Copy-on-write iteration walks a snapshot, so listeners registered meanwhile only see the
        // next batch.
        bypassListeners.forEach { bypass ->
            if(bypass.sessionKey.isNullOrEmpty() || bypass.sessionKey == sessionId){
                bypass.onMessagesReceived(messages)
            }
        }

        // 回话
        if (designHandlerArray[0]?.dispatchRequest(messages) == true) {
            // First pass: the first slot whose dispatchRequest returns true handles the batch, and
            // the result of handleRequest is ignored.
            designHandlerArray[0]?.handleRequest(messages)
        }
        // 场景
        else if (designHandlerArray[1]?.dispatchRequest(messages) == true) {
            designHandlerArray[1]?.handleRequest(messages)
        }
        // 当前会话
        else if (designHandlerArray[2]?.key == messages[0].sessionId && designHandlerArray[2]?.dispatchRequest(messages) == true) {
            // For example, slot 2 with key "B" and a batch from session "A" is skipped in both
            // passes.
            designHandlerArray[2]?.handleRequest(messages)
        }
        // 通知
        else if (designHandlerArray[3]?.dispatchRequest(messages) == true) {
            designHandlerArray[3]?.handleRequest(messages)
        }
        // 回话
        else if (designHandlerArray[0]?.handleRequest(messages) == true) {
        }
        // 场景
        else if (designHandlerArray[1]?.handleRequest(messages) == true) {
        }
        // 当前会话
        else if (designHandlerArray[2]?.key == messages[0].sessionId && designHandlerArray[2]?.handleRequest(messages) == true) {
        }
        // 通知
        else {
            // Reached when no dispatchRequest was true and slots 0 to 2 each returned non-true
            // from handleRequest, so several slots may already have processed this batch.
            designHandlerArray[3]?.handleRequest(messages)
        }
    }

    fun registerMessage(designHandler: DesignHandler<List<ShsMessage>>) {
        Logger.d(
            "sim_receive",
            "msg receive register message:%s handler",
            designHandler.key
        )
        designHandlerArray[2] = designHandler
    }

    fun registerNotification(designHandler: DesignHandler<List<ShsMessage>>) {
        Logger.d(
            "sim_receive",
            "msg receive register notification:%s handler",
            designHandler.key
        )
        designHandlerArray[3] = designHandler
    }

    /** 注册旁路监听者
     * @param listener
     */
    fun registerObserver(listener: MsgReceiveBypassListener) {
        // 清理相同unique的旧实例 、 将新的实例添加到监听者列表中
        bypassListeners.removeAll { it.unique == listener.unique }
        // Removing first makes a new listener replace an earlier one with the same unique.
        bypassListeners.add(listener)
        Logger.i("sim_receive", "msg receive register observer:%s", listener.unique)
    }

    fun registerSceneSession(designHandler: DesignHandler<List<ShsMessage>>) {
        designHandlerArray[1] = designHandler
        Logger.i("sim_receive", "msg receive register scene session handler")
    }

    fun registerSession(designHandler: DesignHandler<List<ShsMessage>>) {
        designHandlerArray[0] = designHandler
        Logger.i("sim_receive", "msg receive register session handler")
    }

    fun unregisterMessage() {
        Logger.d(
            "sim_receive",
            "msg receive unregister message:%s handler",
            designHandlerArray[2]?.key ?: "null"
        )
        // Clears the slot whichever handler holds it.
        designHandlerArray[2] = null
    }

    fun unregisterNotification() {
        Logger.d(
            "sim_receive",
            "msg receive unregister notication:%s handler",
            designHandlerArray[3]?.key ?: "null"
        )
        designHandlerArray[3] = null
    }

    /**
     * 解绑指定注册者
     */
    fun unregisterObserver(unique: String) {
        // Logs only if something was removed; an unknown unique is ignored.
        if (bypassListeners.removeAll {  it.unique == unique }) {
            Logger.i("sim_receive", "msg receive unregister observer:%s", unique)
        }
    }

    fun unregisterSceneSession() {
        designHandlerArray[1] = null
        Logger.i("sim_receive", "msg receive unregister scene session handler")
    }

    fun unregisterSession() {
        designHandlerArray[0] = null
        Logger.i("sim_receive", "msg receive unregister session handler")
    }

    /**
     * Each getter returns null for an empty slot.
     */
    val messageMsgReceiveHandler: DesignHandler<List<ShsMessage>>?
        get() = designHandlerArray[2]

    val notificationMsgReceiveHandler: DesignHandler<List<ShsMessage>>?
        get() = designHandlerArray[3]

    val sceneSessionMsgReceiveHandler: DesignHandler<List<ShsMessage>>?
        get() = designHandlerArray[1]

    val sessionMsgReceiveHandler: DesignHandler<List<ShsMessage>>?
        get() = designHandlerArray[0]

}
