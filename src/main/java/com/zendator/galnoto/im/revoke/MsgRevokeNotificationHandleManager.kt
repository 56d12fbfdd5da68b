/*
 * Routes each message revoke notification on a worker thread to one of three handler slots:
 * session (0), current message (1) and notification (2). It uses the same two-pass order as the
 * receive manager, but has no bypass listeners or scene slot. The register and unregister pairs
 * fill and clear the slots, and the getters read them.
 */
package com.zendator.galnoto.im.revoke

import androidx.annotation.WorkerThread
import com.zendator.library.design.DesignHandler
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.im.beans.MessageRevokeNotification

class MsgRevokeNotificationHandleManager : MsgRevokeNotificationObserver {
    /**
     * An empty slot drops out of routing because its null-safe result never equals true;
     * registering overwrites the slot.
     */
    private val designHandlerArray = arrayOfNulls<DesignHandler<MessageRevokeNotification>>(3)

    @WorkerThread
    override fun handleMsgRevokeNotificationThread(messageRevokeNotification: MessageRevokeNotification) {
         // 回话
         if (designHandlerArray[0]?.dispatchRequest(messageRevokeNotification) == true) {
             // First pass: the first slot whose dispatchRequest is true handles the notification,
             // and the result of handleRequest is ignored.
             designHandlerArray[0]?.handleRequest(messageRevokeNotification)
         }
         // 当前会话
         else if (designHandlerArray[1]?.key == messageRevokeNotification.message.sessionId && designHandlerArray[1]?.dispatchRequest(messageRevokeNotification) == true) {
             // Slot 1 counts only if its key equals the revoked message's sessionId, in both
             // passes.
             designHandlerArray[1]?.handleRequest(messageRevokeNotification)
         }
         // 通知
         else if (designHandlerArray[2]?.dispatchRequest(messageRevokeNotification) == true) {
             designHandlerArray[2]?.handleRequest(messageRevokeNotification)
         }
         // 回话
         else if (designHandlerArray[0]?.handleRequest(messageRevokeNotification) == true) {

         }
         // 当前会话
         else if (designHandlerArray[1]?.key == messageRevokeNotification.message.sessionId && designHandlerArray[1]?.handleRequest(messageRevokeNotification) == true) {

         }
         // 通知
         else {
             // Reached when no dispatchRequest was true and slots 0 and 1 returned non-true from
             // handleRequest, so slot 2 may be the third handler to see it. With slot 2 empty, the
             // notification goes unhandled.
             designHandlerArray[2]?.handleRequest(messageRevokeNotification)
         }
     }

    fun registerSession(designHandler: DesignHandler<MessageRevokeNotification>) {
        designHandlerArray[0] = designHandler
        Logger.i("sim_revoke", "msg revoke register session handler")
    }

    fun unregisterSession() {
        designHandlerArray[0] = null
        Logger.i("sim_revoke", "msg revoke unregister session handler")
    }

    fun registerMessage(designHandler: DesignHandler<MessageRevokeNotification>) {
        Logger.d(
            "sim_revoke",
            "msg revoke register message:%s handler",
            designHandler.key
        )
        designHandlerArray[1] = designHandler
    }

    fun unregisterMessage() {
        Logger.d(
            "sim_revoke",
            "msg revoke unregister message:%s handler",
            designHandlerArray[1]?.key ?: "null"
        )
        // Clears the slot whichever handler holds it.
        designHandlerArray[1] = null
    }

    fun registerNotification(designHandler: DesignHandler<MessageRevokeNotification>) {
        Logger.d(
            "sim_revoke",
            "msg revoke register notification:%s handler",
            designHandler.key
        )
        designHandlerArray[2] = designHandler
    }

    fun unregisterNotification() {
        Logger.d(
            "sim_revoke",
            "msg revoke unregister notication:%s handler",
            designHandlerArray[2]?.key ?: "null"
        )
        designHandlerArray[2] = null
    }

    /**
     * The getter names repeat the receive manager's, and each returns null for an empty slot.
     */
    val messageMsgReceiveHandler: DesignHandler<MessageRevokeNotification>?
         get() = designHandlerArray[1]


     val notificationMsgReceiveHandler: DesignHandler<MessageRevokeNotification>?
         get() = designHandlerArray[2]


     val sessionMsgReceiveHandler: DesignHandler<MessageRevokeNotification>?
         get() = designHandlerArray[0]
 
     
}
