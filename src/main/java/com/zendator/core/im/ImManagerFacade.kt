/*
 * Entry point to the IM layer's dispatchers and notification managers, with one accessor for each.
 * Only notificationSendDispatcher returns a typed sender. Most of the others return facades whose
 * only member is the untyped host object in raw. The registered instance is held by ImServices.
 */
package com.zendator.core.im

import com.zendator.core.im.notification.INotificationHandler
import com.zendator.core.im.notification.ShsNotification

interface ImManagerFacade {
    fun notificationSendDispatcher(): IMsgSend<ShsNotification>
    fun receiptMsgSingleDispatcher(): ReceiptMsgSingleDispatcherFacade
    fun receiveMsgSingleDispatcher(): ReceiveMsgSingleDispatcherFacade
    fun receiveNotificationSingleDispatcher(): INotificationHandler
    fun revokeMsgSingleDispatcher(): RevokeMsgSingleDispatcherFacade
    fun sendMsgPretreatmentController(): SendMsgPretreatmentControllerFacade
    fun sendMsgSingleDispatcher(): SendMsgSingleDispatcherFacade
    fun shsMessageNotificationManager(): ShsMessageNotificationManagerFacade
    fun shsNotificationNotificationManager(): ShsNotificationNotificationManagerFacade
    fun statusMsgSingleDispatcher(): StatusMsgSingleDispatcherFacade
    fun alvaVoMsgSingleDispatcher(): AlvaVoMsgSingleDispatcherFacade
}
