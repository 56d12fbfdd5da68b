package com.zendator.galnoto.im.receive.hanlder

import androidx.annotation.WorkerThread
import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * 消息旁路观察者
 */
abstract class MsgReceiveBypassListener @JvmOverloads constructor(val unique: String, val sessionKey: String? = null) {

     /**
      * 发生在子线程
      */
     @WorkerThread
     abstract fun onMessagesReceived(messages: List<ShsMessage>)

 }
