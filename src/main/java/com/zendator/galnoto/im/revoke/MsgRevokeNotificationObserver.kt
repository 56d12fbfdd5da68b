/*
 * Callback implemented by the revoke manager, taking a revoke notification on a worker thread.
 */
package com.zendator.galnoto.im.revoke

import androidx.annotation.WorkerThread
import com.zendator.galnoto.im.beans.MessageRevokeNotification

interface MsgRevokeNotificationObserver {
     
     @WorkerThread
     fun handleMsgRevokeNotificationThread(messageRevokeNotification: MessageRevokeNotification)
 
 
 }
