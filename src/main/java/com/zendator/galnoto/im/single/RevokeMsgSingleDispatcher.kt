/*
 * Revokes sent messages through the NIM MsgService and passes both local revoke outcomes and
 * incoming revoke notifications, as MessageRevokeNotification objects, to handlers held by a
 * MsgRevokeNotificationHandleManager. A local revoke runs in two stages. First, revokeMessage
 * queues a RevokeRunnable on revokeThreadPool, which looks the message up by uuid and sends the
 * revoke request. Each result is then queued as a RevokeConvertRunnable on
 * revokeConvertThreadPool, which converts the message and dispatches it. Incoming notifications go
 * straight to that second pool. start() must run first; until then both pools are null and every
 * request is dropped silently.
 */
package com.zendator.galnoto.im.single

import com.google.gson.JsonObject
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.design.DesignHandler
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.IMsgDispatcher
import com.zendator.galnoto.im.IMsgRevoke
import com.zendator.galnoto.im.IMsgRevokeNotification
import com.zendator.galnoto.im.beans.MessageRevokeNotification
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.post.ShsMessagePost
import com.zendator.galnoto.im.netease.NimMessageConverter
import com.zendator.galnoto.im.netease.NimPushPayload
import com.zendator.galnoto.im.revoke.MsgRevokeNotificationHandleManager
import com.zendator.galnoto.user.privatra.utils.toJsonStr
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import app.util.NetworkUtils
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class RevokeMsgSingleDispatcher : IMsgDispatcher, IMsgRevoke, IMsgRevokeNotification{
    private val msgRevokeNotificationHandleManager = MsgRevokeNotificationHandleManager()
    fun registerMessage(designHandler: DesignHandler<MessageRevokeNotification>) {
        msgRevokeNotificationHandleManager.registerMessage(designHandler);
    }
    /**
     * Unregisters only when the current message handler's unique is non-empty and equals the
     * argument. An empty or different unique leaves it registered.
     */
    fun unregisterMessage(unique: String) {
        if (msgRevokeNotificationHandleManager.messageMsgReceiveHandler != null
            && !msgRevokeNotificationHandleManager.messageMsgReceiveHandler?.unique.isNullOrEmpty()
            && msgRevokeNotificationHandleManager.messageMsgReceiveHandler?.unique == unique) {
            msgRevokeNotificationHandleManager.unregisterMessage()
        }
    }

    fun registerNotification(designHandler: DesignHandler<MessageRevokeNotification>) {
        msgRevokeNotificationHandleManager.registerNotification(designHandler);
    }
    fun unregisterNotification(designHandler: DesignHandler<MessageRevokeNotification>?) {
        if (designHandler == msgRevokeNotificationHandleManager.notificationMsgReceiveHandler) {
            msgRevokeNotificationHandleManager.unregisterNotification()
        }
    }

    fun registerSession(designHandler: DesignHandler<MessageRevokeNotification>) {
        msgRevokeNotificationHandleManager.registerSession(designHandler);
    }
    fun unregisterSession(designHandler: DesignHandler<MessageRevokeNotification>?) {
        if (designHandler == msgRevokeNotificationHandleManager.sessionMsgReceiveHandler) {
            msgRevokeNotificationHandleManager.unregisterSession()
        }
    }

    /**
     * Both executors have one thread and an unbounded queue. Revoke requests are therefore sent
     * one after another, and results are dispatched in the order they were queued.
     */
    private var revokeThreadPool: ThreadPoolExecutor? = null
    private var revokeConvertThreadPool: ThreadPoolExecutor? = null
    override fun start() {
        revokeConvertThreadPool = ThreadPoolExecutor(1, 1,
            0, TimeUnit.MILLISECONDS,LinkedBlockingQueue<Runnable>())
        revokeThreadPool = ThreadPoolExecutor(1, 1,
            0, TimeUnit.MILLISECONDS,LinkedBlockingQueue<Runnable>())
    }

    inner class RevokeRunnable(private val sid: String, private val message: ShsMessage) :Runnable {
        override fun run() {
            val uuids = mutableListOf<String>()
            uuids.add(message.uuid)
            // A blocking lookup by uuid, run on revokeThreadPool's thread so the caller of
            // revokeMessage does not wait. Only the first match is used.
            val imMessages =
                NIMClient.getService(MsgService::class.java).queryMessageListByUuidBlock(
                    uuids
                )
            // When no stored message has this uuid, nothing is revoked and no handler is told;
            // only an error is logged.
            if (imMessages != null && imMessages.isNotEmpty()) {
                val imMessage = imMessages[0]
                val attach = JsonObject()
                // The attach JSON always carries sid. A ShsMessagePost also adds pid and a comment
                // flag, so a post with an empty comment gives {"sid":…, "pid":…, "comment":0}.
                attach.addProperty("sid", sid)
                if (message is ShsMessagePost) {
                    val post = message as ShsMessagePost
                    attach.addProperty("pid", post.pid)
                    // 1 when the post carries a comment, 0 otherwise
                    attach.addProperty("comment", if (post.comment.isNullOrEmpty()) 0 else 1)
                }
                revokeProduct(
                    imMessage,
                    NimPushPayload.getPushPayload(message, true),
                    attach
                )
            } else {
                Logger.e(
                    "sim_revoke",
                    "revoke msg convert consume %s fail, message is not exist",
                    message.content
                )
            }
        }

        private fun revokeProduct(
            imMessage: IMMessage,
            pushPayload: Map<String, Any>,
            attach: JsonObject
        ) {
            // Connectivity is checked first. With no connection, no request is sent and handlers
            // get code 10 straight away.
            if (NetworkUtils.isConnected(GalnoToApplication.getInstance()))  {
                // The revoke text depends on session type: a Team session gets the group-chat
                // template and any other type gets the plain one. Both are filled with the current
                // user's name from myProfileStore.
                val content = if (imMessage.sessionType == SessionTypeEnum.Team)
                    "%s在群聊内撤回了一条新消息".format(
                        AccountRuntimeServices.myProfileStore.get().user.name
                    )
                else
                    "%s撤回了一条消息".format(
                        AccountRuntimeServices.myProfileStore.get().user.name
                    )
                NIMClient.getService(MsgService::class.java).revokeMessage(
                    imMessage, content,
                    pushPayload, false, "", attach.toJsonStr()
                )
                    .setCallback(object : RequestCallback<Void?> {
                        override fun onSuccess(param: Void?) {
                            // The SDK callback only queues work, and conversion and dispatch
                            // happen on revokeConvertThreadPool. Code 0 marks a successful local
                            // revoke.
                            revokeConvertThreadPool?.execute(RevokeConvertRunnable(0, imMessage, 0))
                        }

                        override fun onFailed(code: Int) {
                            Logger.d("sim_revoke", "revoke message fail %d", code)
                            // Failure code 508 is passed on as 11 and every other code as 1. A
                            // local revoke therefore reaches handlers with 0, 1, 10 or 11.
                            revokeConvertThreadPool?.execute(RevokeConvertRunnable(
                                if (code == 508) 11 else 1, imMessage, 0))
                        }

                        // On exception, handlers are told the revoke failed with code 1.
                        override fun onException(exception : Throwable) {
                            Logger.e("sim_revoke", "revoke message exception : ", exception)
                            revokeConvertThreadPool?.execute(RevokeConvertRunnable(1, imMessage, 0))
                        }
                    })
            } else {
                Logger.d("sim_revoke", "revoke message fail offline")
                revokeConvertThreadPool?.execute(RevokeConvertRunnable(10, imMessage, 0))
            }
        }
    }

    /**
     * code is the revoke outcome, which is 0 for success and for incoming notifications.
     * notificationType is 0 for local revokes and the SDK's type for incoming ones.
     */
    inner class RevokeConvertRunnable(
        private val code: Int,
        private val imMessage: IMMessage,
        private val notificationType: Int
    ) :Runnable {
        override fun run() {
            Logger.d("sim_revoke", "revoke msg convert consume %s", imMessage.content)
            val shsMessage = NimMessageConverter.toShsMessage(imMessage)
            convertConsume(
                MessageRevokeNotification(
                    shsMessage,
                    code,
                    notificationType
                )
            )
        }

        private fun convertConsume(messageRevokeNotification: MessageRevokeNotification) {
            msgRevokeNotificationHandleManager.handleMsgRevokeNotificationThread(messageRevokeNotification)
        }
    }

    /**
     * Returns immediately and the outcome reaches handlers later. Before start() nothing happens.
     */
    override fun revokeMessage(sid: String, message: ShsMessage) {
        revokeThreadPool?.execute(RevokeRunnable(sid, message))
    }

    override fun revokeNotification(revokeMsgNotification: RevokeMsgNotification) {
        Logger.d(
            "sim_revoke",
            "revoke msg notification type %d",
            revokeMsgNotification.notificationType
        )
        // Notifications without a message are only logged. All others are dispatched with code 0
        // and the SDK's notification type.
        if (revokeMsgNotification.message != null) {
            revokeConvertThreadPool?.execute(
                RevokeConvertRunnable(
                    0,
                    revokeMsgNotification.message,
                    revokeMsgNotification.notificationType
                )
            )
        }
    }

}
