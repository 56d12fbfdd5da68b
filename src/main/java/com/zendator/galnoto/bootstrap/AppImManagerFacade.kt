/*
 * Adapts the application's IM dispatchers and notification managers to the core ImManagerFacade.
 * Each method looks its target up again on every call, mostly from the GalnoToApplication
 * singleton. Nine of them wrap a non-null result in the matching bridge class, so a new wrapper is
 * made on each call and a null lookup is returned as null. The notification handler and the
 * notification send dispatcher are returned as the application gives them, with no bridge.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.core.im.IMsgSend
import com.zendator.core.im.ImManagerFacade
import com.zendator.core.im.ReceiptMsgSingleDispatcherFacade
import com.zendator.core.im.ReceiveMsgSingleDispatcherFacade
import com.zendator.core.im.RevokeMsgSingleDispatcherFacade
import com.zendator.core.im.SendMsgPretreatmentControllerFacade
import com.zendator.core.im.SendMsgSingleDispatcherFacade
import com.zendator.core.im.ShsMessageNotificationManagerFacade
import com.zendator.core.im.ShsNotificationNotificationManagerFacade
import com.zendator.core.im.StatusMsgSingleDispatcherFacade
import com.zendator.core.im.AlvaVoMsgSingleDispatcherFacade
import com.zendator.core.im.notification.INotificationHandler
import com.zendator.core.im.notification.ShsNotification
import com.zendator.galnoto.GalnoToApplication

internal class AppImManagerFacade : ImManagerFacade {
    override fun sendMsgSingleDispatcher(): SendMsgSingleDispatcherFacade? {
        // The ?.let skips the bridge constructor when the application has no dispatcher, so
        // callers must handle null.
        return GalnoToApplication.getInstance().getSendMsgSingleDispatcher()?.let(::SendMsgSingleDispatcherBridge)
    }

    override fun receiptMsgSingleDispatcher(): ReceiptMsgSingleDispatcherFacade? {
        return GalnoToApplication.getInstance().getReceiptMsgSingleDispatcher()?.let(::ReceiptMsgSingleDispatcherBridge)
    }

    override fun receiveMsgSingleDispatcher(): ReceiveMsgSingleDispatcherFacade? {
        return GalnoToApplication.getInstance().getReceiveMsgSingleDispatcher()?.let(::ReceiveMsgSingleDispatcherBridge)
    }

    /**
     * The return type is non-null, and the application's handler is passed through as is, with no
     * bridge and no null case.
     */
    override fun receiveNotificationSingleDispatcher(): INotificationHandler {
        return GalnoToApplication.getInstance().getReceiveNotificationSingleDispatcher()
    }

    override fun revokeMsgSingleDispatcher(): RevokeMsgSingleDispatcherFacade? {
        return GalnoToApplication.getInstance().getRevokeMsgSingleDispatcher()?.let(::RevokeMsgSingleDispatcherBridge)
    }

    override fun sendMsgPretreatmentController(): SendMsgPretreatmentControllerFacade? {
        // Unlike its siblings, this one goes through the app container's shsIMManager; if either
        // that manager or its controller is null, the result is null.
        return GalnoToApplication.getAppContainer().shsIMManager?.sendMsgPretreatmentController?.let(::SendMsgPretreatmentControllerBridge)
    }

    override fun statusMsgSingleDispatcher(): StatusMsgSingleDispatcherFacade? {
        return GalnoToApplication.getInstance().getStatusMsgSingleDispatcher()?.let(::StatusMsgSingleDispatcherBridge)
    }

    override fun alvaVoMsgSingleDispatcher(): AlvaVoMsgSingleDispatcherFacade? {
        return GalnoToApplication.getInstance().getAlvaVoMsgSingleDispatcher()?.let(::AlvaVoMsgSingleDispatcherBridge)
    }

    override fun shsMessageNotificationManager(): ShsMessageNotificationManagerFacade? {
        return GalnoToApplication.getInstance().getShsMessageNotificationManager()?.let(::ShsMessageNotificationManagerBridge)
    }

    override fun shsNotificationNotificationManager(): ShsNotificationNotificationManagerFacade? {
        return GalnoToApplication.getInstance().getShsNotificationNotificationManager()?.let(::ShsNotificationNotificationManagerBridge)
    }

    /**
     * Like the notification handler, this is returned directly and typed non-null.
     */
    override fun notificationSendDispatcher(): IMsgSend<ShsNotification> {
        return GalnoToApplication.getInstance().getNotificationSendDispatcher()
    }
}
