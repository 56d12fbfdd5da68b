/*
 * Sends messages built by ShsMessageBuilder through the NIM MsgService on one background thread
 * and reports status changes through the shared StatusMsgSingleDispatcher. send first offers the
 * builder to an optional interceptor; if it is not taken and start has run, a SendConvertRunnable
 * builds the packet. Resends look up the stored SDK message by uuid and send it again, while first
 * sends convert the ShsMessage into an SDK message. The status dispatcher hears about the message
 * right after the send call and again if the SDK callback reports failure or an exception; a
 * failed lookup or conversion marks the ShsMessage failed instead.
 */
package com.zendator.galnoto.im.single

import com.zendator.core.im.IMsgSend
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.im.IMsgDispatcher
import com.zendator.galnoto.im.ShsMessageBuildFactory
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.netease.NimMessageConverter
import com.zendator.galnoto.im.netease.NimMessagePacket
import com.zendator.galnoto.im.send.OnMessageSendProvider
import app.message.SendErrorMarker
import com.zendator.galnoto.im.send.intercepter.AbsSendMsgInterceptor
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class SendMsgSingleDispatcher(private val statusMsgSingleDispatcher: StatusMsgSingleDispatcher): IMsgDispatcher, IMsgSend<ShsMessageBuildFactory.ShsMessageBuilder> {

    /**
     * Null until start; one thread with an unbounded queue, so builders are converted and sent in
     * the order send was called.
     */
    private var sendConvertThreadPool: ThreadPoolExecutor? = null

    var onMessageSendProvider: OnMessageSendProvider? = null

    var sendMsgInterceptor: AbsSendMsgInterceptor?=null

    override fun send(message: ShsMessageBuildFactory.ShsMessageBuilder) {

        // An interceptor that returns true takes over the message completely and nothing is queued
        // here.
        if(sendMsgInterceptor == null || !sendMsgInterceptor!!.intercept(message)) {

            // Before start the message is neither queued nor reported.
            if (sendConvertThreadPool != null) {
                sendConvertThreadPool?.execute(SendConvertRunnable(message))
            }

        }

    }

    /**
     * Forwards to the status dispatcher, which handles it on its own single thread.
     */
    fun notifySendStatus(message: ShsMessage) {
        statusMsgSingleDispatcher.msgStatusChange(message)
    }

    override fun start() {
        sendConvertThreadPool = ThreadPoolExecutor(1,1,0,TimeUnit.MILLISECONDS,
            LinkedBlockingQueue()
        )
    }

    inner class SendConvertRunnable(private val messageBuilder: ShsMessageBuildFactory.ShsMessageBuilder): Runnable {
        override fun run() {

            // create is called on the pool thread, so building the packet happens off the caller's
            // thread.
            val messagePacket = messageBuilder.create()
            Logger.d("sim_send", "send msg convert spam %s", messagePacket.message.useSpamContent)
            if(messagePacket.isResend) {

                val uuids = ArrayList<String>()
                uuids.add(messagePacket.message.uuid)
                // A blocking SDK query, allowed here because it runs on the worker thread; only
                // the first match for the single uuid is used.
                val needResendMessage = NIMClient.getService(MsgService::class.java).queryMessageListByUuidBlock(uuids)

                if(needResendMessage?.isNotEmpty() == true) {

                    // resend
                    val first = needResendMessage[0]
                    // The packet is flagged as a resend and the status reset to sending, so the
                    // status change pushed after sendMessage shows it as sending again.
                    val nimMessagePacket = NimMessagePacket(first, true)
                    first.status = MsgStatusEnum.sending

                    sendProduct(nimMessagePacket)

                }else{

                    // Reached when the query returns null or an empty list.
                    Logger.e("sim_send", "resend msg convert consume %s fail, message is not exist", messagePacket.message.content)
                    SendErrorMarker.markSendFailed(messagePacket.message)
                    notifySendStatus(messagePacket.message)
                }


            }else{

                // initial send
                // A message with no SDK form is not sent.
                val nimMessage = NimMessageConverter.toThirdMessage(messagePacket.message)
                // No SDK form exists for this message, so it is marked failed and reported without
                // any send attempt.
                if (nimMessage == null) {
                    SendErrorMarker.markSendFailed(messagePacket.message)
                    notifySendStatus(messagePacket.message)
                    return
                }
                val nimMessagePacket = NimMessagePacket(nimMessage, false)

                sendProduct(nimMessagePacket)

            }

        }

        private fun sendProduct(nimMessagePacket: NimMessagePacket){
            val message = nimMessagePacket.message
            // The second argument to sendMessage is the SDK's resend flag, taken from the packet.
            NIMClient.getService(MsgService::class.java)
                .sendMessage(message, nimMessagePacket.isResend)
                .setCallback(object : RequestCallback<Void?> {
                    // Success needs no action here; the status change below has already been
                    // queued.
                    override fun onSuccess(param: Void?) {
                    }

                    override fun onFailed(code: Int) {
                        Logger.d("sim_send", "send message fail %d", code)
                        dispatchNimSendFailure(message, code)
                    }

                    override fun onException(exception: Throwable) {
                        Logger.e("sim_send", "send message exception : ", exception)
                        dispatchNimSendFailure(message, null)
                    }
                })

            Logger.d("sim_send", "send msg consume %s", nimMessagePacket.message.uuid)

            // Runs as soon as sendMessage returns, without waiting for the callback, so a later
            // failure produces a second status change for the same message.
            statusMsgSingleDispatcher.msgStatusChange(nimMessagePacket.message)
        }

        /**
         * Example: onFailed(408) sets status fail and puts 408 under send_error_code; an exception
         * passes null, which removes any earlier code so a stale one does not stay on the message.
         */
        private fun dispatchNimSendFailure(nimMessage: IMMessage, errorCode: Int?) {
            nimMessage.status = MsgStatusEnum.fail
            val localExtension = nimMessage.localExtension ?: HashMap()
            if (errorCode != null) {
                localExtension["send_error_code"] = errorCode
            } else {
                localExtension.remove("send_error_code")
            }
            nimMessage.localExtension = localExtension
            statusMsgSingleDispatcher.msgStatusChange(nimMessage)
        }
    }
}
