/*
 * Contract for receiving batches of message receipts, called on a worker thread.
 */
package com.zendator.galnoto.im.receipt

import androidx.annotation.WorkerThread
import com.zendator.galnoto.im.beans.MessageReceipt

interface MsgReceiptObserver {
    @WorkerThread
    fun handleMsgReceiptThread(messages: List<MessageReceipt>)
}
