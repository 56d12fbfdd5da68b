/*
 * Single callback, implemented by the receive manager, that takes message batches on a worker
 * thread.
 */
package com.zendator.galnoto.im.receive.hanlder

import androidx.annotation.WorkerThread
import com.zendator.galnoto.im.beans.message.ShsMessage

interface MsgReceiveObserver {
     /**
      * 发生在子线程
      */
     @WorkerThread
     fun handleMsgReceiveThread(messages: List<ShsMessage>)
 
 
 }
