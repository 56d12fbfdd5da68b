/*
 * Callback that receives each message status update, meant to run on a worker thread.
 */
package com.zendator.galnoto.im.status.hanlder

import androidx.annotation.WorkerThread
import com.zendator.galnoto.im.beans.message.ShsMessage

interface MsgStatusObserver {
    @WorkerThread
    fun handleMsgStatusThread(shsMessage: ShsMessage)
}
