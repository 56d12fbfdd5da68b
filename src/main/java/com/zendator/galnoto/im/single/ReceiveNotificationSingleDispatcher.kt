/*
 * Receives NIM custom notifications, converts each one to a ShsNotification on a single worker
 * thread, and passes it to a NotificationReceiveHandleManager. That manager holds the handlers for
 * message, notification, session, scene-session and other. The register and unregister methods all
 * forward to it, and some unregister calls act only when the caller's handler is still the current
 * one. start() must run before receiveNotification, because until then the executor is null and
 * notifications are dropped without error.
 */
package com.zendator.galnoto.im.single

import com.zendator.core.im.notification.INotificationHandler
import com.zendator.core.im.notification.ShsNotification
import com.zendator.library.design.DesignHandler
import com.zendator.galnoto.im.IMsgDispatcher
import com.zendator.galnoto.im.INotificationReceive
import com.zendator.galnoto.im.netease.NimNotificationConverter
import com.zendator.galnoto.im.push.receive.hanlder.NotificationReceiveHandleManager
import com.netease.nimlib.sdk.msg.model.CustomNotification
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ReceiveNotificationSingleDispatcher : IMsgDispatcher, INotificationReceive,
    INotificationHandler{

    private val notificationPushHandleManager = NotificationReceiveHandleManager()
    override fun registerMessage(designHandler: DesignHandler<ShsNotification>) {
        notificationPushHandleManager.registerMessage(designHandler);
    }
    /**
     * Unregisters only when a message handler is set, its unique is non-empty, and it equals the
     * argument. An empty unique never removes anything, and a caller holding an older unique
     * cannot remove a newer handler.
     */
    override fun unregisterMessage(unique: String) {
        if (notificationPushHandleManager.messageMsgReceiveHandler != null
            && !notificationPushHandleManager.messageMsgReceiveHandler?.unique.isNullOrEmpty()
            && notificationPushHandleManager.messageMsgReceiveHandler?.unique == unique) {
            notificationPushHandleManager.unregisterMessage()
        }
    }

    override fun registerNotification(designHandler: DesignHandler<ShsNotification>) {
        notificationPushHandleManager.registerNotification(designHandler);
    }
    override fun unregisterNotification() {
        notificationPushHandleManager.unregisterNotification();
    }

    override fun registerSession(designHandler: DesignHandler<ShsNotification>) {
        notificationPushHandleManager.registerSession(designHandler);
    }

    override val sessionHandler: DesignHandler<ShsNotification>?
        get() = notificationPushHandleManager.sessionNotificationHandler()

    /**
     * Uses equals against the current session handler, so only that handler (or null while none is
     * set) triggers the unregister. Any other value is ignored.
     */
    override fun unregisterSession(designHandler: DesignHandler<ShsNotification>?) {
        if (designHandler == notificationPushHandleManager.sessionNotificationHandler()) {
            notificationPushHandleManager.unregisterSession()
        }
    }

    override fun registerSceneSession(designHandler: DesignHandler<ShsNotification>) {
        notificationPushHandleManager.registerSceneSession(designHandler);
    }
    override fun unregisterSceneSession(designHandler: DesignHandler<ShsNotification>) {
        if (designHandler == notificationPushHandleManager.sceneSessionMsgReceiveHandler) {
            notificationPushHandleManager.unregisterSceneSession()
        }
    }

    override fun registerOther(designHandler: DesignHandler<ShsNotification>) {
        notificationPushHandleManager.registerOther(designHandler);
    }
    override fun unregisterOther() {
        notificationPushHandleManager.unregisterOther();
    }

    /**
     * One core thread, one max thread and an unbounded queue: notifications are converted and
     * dispatched one at a time, in the order they were queued, and never rejected for a full
     * queue.
     */
    private var receiveNotificationConvertThreadPool: ThreadPoolExecutor? = null;
    override fun start() {
        receiveNotificationConvertThreadPool = ThreadPoolExecutor(1, 1,
            0, TimeUnit.MILLISECONDS,LinkedBlockingQueue<Runnable>())
    }

    /**
     * Returns at once. Before start() the pool is null and this does nothing.
     */
    override fun receiveNotification(customNotification: CustomNotification) {
        receiveNotificationConvertThreadPool?.execute(ReceiveConvertRunnable(customNotification))
    }

    inner class ReceiveConvertRunnable(private val customNotification: CustomNotification) :Runnable {
        override fun run() {
            // Conversion and handler dispatch both happen here on the pool thread, not on the
            // caller's thread.
            val notification = NimNotificationConverter.toShsNotification(customNotification)
            notificationPushHandleManager.handleNotificationReceiveThread(notification)
        }
    }

}
