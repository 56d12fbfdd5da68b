package com.zendator.galnoto.im.single

import com.zendator.galnoto.im.IMsgDispatcher
import com.zendator.galnoto.im.IMsgReceipt
import com.zendator.galnoto.im.IMsgReceiptNotification
import com.zendator.galnoto.im.beans.MessageReceipt
import com.zendator.galnoto.im.receipt.MsgReceiptHandleManager
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import com.netease.nimlib.sdk.msg.model.MessageReceipt as NimMessageReceipt

/**
 * 消息已读处理：发送已读回执，并把收到的已读回执交给 MsgReceiptHandleManager，都在单一工作线程上
 */
class ReceiptMsgSingleDispatcher : IMsgDispatcher, IMsgReceipt, IMsgReceiptNotification {
    private val msgReceiptHandleManager = MsgReceiptHandleManager()
    private var receiptThreadPool: ThreadPoolExecutor? = null

    override fun start() {
        receiptThreadPool = ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            LinkedBlockingQueue())
    }

    /**
     * Looks the message up by uuid with a blocking query; an unknown uuid sends no receipt.
     */
    override fun receiptMessage(sessionId: String, uuid: String) {
        receiptThreadPool?.execute {
            val msgService = NIMClient.getService(MsgService::class.java)
            msgService.queryMessageListByUuidBlock(listOf(uuid))?.firstOrNull()?.let {
                msgService.sendMessageReceipt(sessionId, it)
            }
        }
    }

    override fun receiptMessageNotification(messageReceipts: List<NimMessageReceipt>) {
        receiptThreadPool?.execute {
            msgReceiptHandleManager.handleMsgReceiptThread(
                messageReceipts.map { MessageReceipt(it.sessionId, it.time) })
        }
    }
}
