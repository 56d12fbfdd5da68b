/*
 * Callback contract that receives a batch of NetEase MessageReceipt objects at once.
 */
package com.zendator.galnoto.im

import com.netease.nimlib.sdk.msg.model.MessageReceipt

interface IMsgReceiptNotification {
    fun receiptMessageNotification(messageReceipts: List<MessageReceipt>)
}
