/*
 * Routes each incoming ShsNotification to one of five handler slots, tried in the fixed order
 * session, scene, message, notification, other. A first pass gives the notification to the first
 * registered handler whose dispatchRequest claims it. If none claims it, a second pass calls
 * handleRequest in the same order and stops at the first that returns true. The message handler
 * takes part in either pass only when its key equals the notification's sessionId or the sender id
 * is "admin". The register and unregister methods fill or clear the slots, and a new registration
 * replaces the handler already in its slot.
 */
package com.zendator.galnoto.im.push.receive.hanlder

import androidx.annotation.WorkerThread
import com.zendator.core.im.notification.ShsNotification
import com.zendator.library.design.DesignHandler
import com.zendator.library.shslog.Logger

class NotificationReceiveHandleManager {
    /**
     * One slot per companion index, and a null slot means no handler is registered there; the
     * routing code skips null slots.
     */
    private val designHandlerArray: Array<DesignHandler<ShsNotification>?> = arrayOfNulls<DesignHandler<ShsNotification>>(5)

    /**
     * These getters return the current occupant of a slot, or null when it is empty or has been
     * unregistered.
     */
    val messageMsgReceiveHandler: DesignHandler<ShsNotification>?
    get() = this.designHandlerArray[MESSAGE_HANDLER]

    val notificationMsgReceiveHandler: DesignHandler<ShsNotification>?
    get() = this.designHandlerArray[NOTIFICATION_HANDLER]

    val otherMsgReceiveHandler: DesignHandler<ShsNotification>?
    get() = this.designHandlerArray[OTHER_HANDLER]

    val sceneSessionMsgReceiveHandler: DesignHandler<ShsNotification>?
    get() = this.designHandlerArray[SCENE_HANDLER]

    @WorkerThread
    fun handleNotificationReceiveThread(shsNotification: ShsNotification) {
        Logger.d("sim_notification", "notification manager receive:%s content:%s", shsNotification.fromId, shsNotification.content)
        // First pass: dispatchRequest asks a handler whether it claims this notification, and the
        // first claiming handler in priority order gets handleRequest while the rest are never
        // asked.
        if ((this.designHandlerArray[SESSION_HANDLER]?.let { it.dispatchRequest(shsNotification) }) == true) {
            this.designHandlerArray[SESSION_HANDLER]!!.handleRequest(shsNotification)
            return
        }
        if ((this.designHandlerArray[SCENE_HANDLER]?.let { it.dispatchRequest(shsNotification) }) == true) {
            this.designHandlerArray[SCENE_HANDLER]!!.handleRequest(shsNotification)
            return
        }
        // Session gate for the message handler. With key "s2", a notification with sessionId "s1"
        // from a sender other than "admin" skips this handler and moves on to the notification
        // handler.
        if ((this.designHandlerArray[MESSAGE_HANDLER]?.let {
            (it!!.key == shsNotification.sessionId) || ("admin" == shsNotification.fromId)
        }) == true
            && (this.designHandlerArray[MESSAGE_HANDLER]?.let {
                it!!.dispatchRequest(shsNotification)
            }) == true) {
                this.designHandlerArray[MESSAGE_HANDLER]!!.handleRequest(shsNotification);
                return;
        }
        if ((this.designHandlerArray[NOTIFICATION_HANDLER]?.let {
            it.dispatchRequest(shsNotification)
        }) == true) {
            this.designHandlerArray[NOTIFICATION_HANDLER]!!.handleRequest(shsNotification);
            return
        }
        if ((this.designHandlerArray[OTHER_HANDLER]?.let {
            it.dispatchRequest(shsNotification)
        }) == true) {
            this.designHandlerArray[OTHER_HANDLER]!!.handleRequest(shsNotification);
            return
        }
        // Fallback pass, reached only when no handler claimed the notification: handleRequest's
        // Boolean result decides whether to stop or try the next slot.
        if ((this.designHandlerArray[SESSION_HANDLER]?.let {
            it.handleRequest(shsNotification)
        }) == true) return
        if ((this.designHandlerArray[SCENE_HANDLER]?.let {
            it.handleRequest(shsNotification)
        }) == true) return
        // The same session or admin gate applies in the fallback pass, so a message handler for
        // another session never sees the notification.
        if ((this.designHandlerArray[MESSAGE_HANDLER]?.let {
            (it!!.key == shsNotification.sessionId) || ("admin" == shsNotification.fromId)
        }) == true) {
            if ((this.designHandlerArray[MESSAGE_HANDLER]?.let {
                it.handleRequest(shsNotification)
            }) == true) return
        }
        if ((this.designHandlerArray[NOTIFICATION_HANDLER]?.let {
            it.handleRequest(shsNotification)
        }) == true) return
        (this.designHandlerArray[OTHER_HANDLER]?.let {
            // The result from the last slot is ignored, and the method returns whether or not any
            // handler accepted the notification.
            it.handleRequest(shsNotification)
        })
    }

    /**
     * Replaces any earlier message handler, and the new handler's key becomes the sessionId that
     * gates message routing.
     */
    fun registerMessage(designHandler: DesignHandler<ShsNotification>) {
        Logger.d("sim_notification", "notification register message:%s handler", designHandler.key);
        this.designHandlerArray[MESSAGE_HANDLER] = designHandler;
    }

    fun registerNotification(designHandler: DesignHandler<ShsNotification>) {
        Logger.d("sim_notification", "notification register notification:%s handler", designHandler.key);
        this.designHandlerArray[NOTIFICATION_HANDLER] = designHandler;
    }

    fun registerOther(designHandler: DesignHandler<ShsNotification>) {
        Logger.d("sim_notification", "notification register other:%s handler", designHandler.key);
        this.designHandlerArray[OTHER_HANDLER] = designHandler;
    }

    /**
     * Unlike the other register methods, this one accepts null, so passing null clears the scene
     * slot just as unregisterSceneSession does.
     */
    fun registerSceneSession(designHandler: DesignHandler<ShsNotification>?) {
        this.designHandlerArray[SCENE_HANDLER] = designHandler;
        Logger.i("sim_notification","notification register scene session handler");
    }

    fun registerSession(designHandler: DesignHandler<ShsNotification>) {
        this.designHandlerArray[SESSION_HANDLER] = designHandler;
        Logger.i("sim_notification","notification register session handler");
    }

    fun sessionNotificationHandler(): DesignHandler<ShsNotification>? {
        return this.designHandlerArray[SESSION_HANDLER];
    }

    /**
     * Logs the key of the handler being removed, or "null" when the slot is already empty, then
     * clears the slot.
     */
    fun unregisterMessage() {
        Logger.d("sim_notification","notification unregister message:%s handler", "${this.designHandlerArray[MESSAGE_HANDLER]?.key ?: "null"}");
        this.designHandlerArray[MESSAGE_HANDLER] = null;
    }

    fun unregisterNotification() {
        Logger.d("sim_notification","notification unregister notication:%s handler","${this.designHandlerArray[NOTIFICATION_HANDLER]?.key ?: "null"}");
        this.designHandlerArray[NOTIFICATION_HANDLER] = null;
    }

    fun unregisterOther() {
        Logger.d("sim_notification","notification unregister other:%s handler","${this.designHandlerArray[OTHER_HANDLER]?.key ?: "null"}");
        this.designHandlerArray[OTHER_HANDLER] = null;
    }

    fun unregisterSceneSession() {
        this.designHandlerArray[SCENE_HANDLER] = null;
        Logger.i("sim_notification","notification unregister scene session handler");
    }

    fun unregisterSession() {
        this.designHandlerArray[SESSION_HANDLER] = null;
        Logger.d("sim_notification","notification unregister session handler");
    }

    /**
     * These indices into the slot array also set the routing priority, with lower numbers tried
     * first.
     */
    companion object {
        private const val SESSION_HANDLER = 0;
        private const val SCENE_HANDLER = 1;
        private const val MESSAGE_HANDLER = 2;
        private const val NOTIFICATION_HANDLER = 3;
        private const val OTHER_HANDLER = 4;
    }
}
