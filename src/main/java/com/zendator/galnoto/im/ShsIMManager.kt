/*
 * Builds and wires the app's IM message pipeline for one application Context. Kotlin runs property
 * initializers and init blocks in source order, so each dispatcher is created and started before
 * the next one is even constructed. The status dispatcher is passed into the send dispatcher. The
 * receive, revoke and custom-notification dispatchers get their notification managers registered
 * before they start, and the global send interceptor is assigned after every start.
 */
package com.zendator.galnoto.im

import android.content.Context

import com.zendator.galnoto.im.notification.ShsMessageNotificationManager
import com.zendator.galnoto.im.notification.ShsNotificationNotificationManager
import com.zendator.galnoto.im.push.send.NotificationSendDispatcher
import com.zendator.galnoto.im.send.SendMsgPretreatmentController
import com.zendator.galnoto.im.send.intercepter.GlobalSendMsgInterceptor
import com.zendator.galnoto.im.single.ReceiptMsgSingleDispatcher
import com.zendator.galnoto.im.single.ReceiveMsgSingleDispatcher
import com.zendator.galnoto.im.single.ReceiveNotificationSingleDispatcher
import com.zendator.galnoto.im.single.RevokeMsgSingleDispatcher
import com.zendator.galnoto.im.single.SendMsgSingleDispatcher
import com.zendator.galnoto.im.single.StatusMsgSingleDispatcher
import com.zendator.galnoto.im.single.AlvaVoMsgSingleDispatcher
import com.zendator.galnoto.main.tools.ShsNotificationOtherManager

class ShsIMManager(applicationContext: Context) {

    /**
     * push 管理器
     */
    val shsMessageNotificationManager: ShsMessageNotificationManager =
        ShsMessageNotificationManager(applicationContext)
    val shsNotificationNotificationManager = ShsNotificationNotificationManager(applicationContext)
    /**
     * Kept private. Its only use is registration with the custom-notification receiver in the last
     * init block.
     */
    private val shsNotificationOtherManager = ShsNotificationOtherManager(applicationContext)


    /**
     * Started in the first init block, before the send dispatcher that takes it as a constructor
     * argument is built.
     */
    val statusMsgSingleDispatcher: StatusMsgSingleDispatcher = StatusMsgSingleDispatcher()

    /**
     * 发送消息预处理
     */
    val sendMsgPretreatmentController = SendMsgPretreatmentController()

    // 各分发器按顺序创建并启动
    init {
        //---------------按逻辑严格按顺序初始化 begin--------------
        statusMsgSingleDispatcher.start()
    }

    /**
     * 发送消息处理，结果由[statusMsgSingleDispatcher]接收
     */
    val sendMsgSingleDispatcher: SendMsgSingleDispatcher =
        SendMsgSingleDispatcher(statusMsgSingleDispatcher)

    /**
     * Runs only after statusMsgSingleDispatcher has already been started, which holds because
     * initialization follows source order.
     */
    init {
        //发送状态消息处理
        sendMsgSingleDispatcher.start()
    }

    /**
     * 接收消息处理
     */
    val receiveMsgSingleDispatcher: ReceiveMsgSingleDispatcher = ReceiveMsgSingleDispatcher()

    init {
        //接收消息处理
        receiveMsgSingleDispatcher.registerNotification(shsMessageNotificationManager)
        // registerNotification comes before start, so the message notification manager is attached
        // before this dispatcher begins work.
        receiveMsgSingleDispatcher.start()
    }

    /**
     * 撤回消息处理
     */
    val revokeMsgSingleDispatcher: RevokeMsgSingleDispatcher = RevokeMsgSingleDispatcher()

    init {
        //撤回消息
        revokeMsgSingleDispatcher.registerNotification(shsMessageNotificationManager.shsRevokeNotificationManager)
        // Registers the revoke manager held inside shsMessageNotificationManager, not a separately
        // created instance.
        revokeMsgSingleDispatcher.start()
    }

    /**
     * 群解散处理
     */
    val alvaVoMsgSingleDispatcher: AlvaVoMsgSingleDispatcher =
        AlvaVoMsgSingleDispatcher()

    init {
        //群解散
        alvaVoMsgSingleDispatcher.start()
    }

    /**
     * 接收消息已读处理
     */
    val receiptMsgSingleDispatcher: ReceiptMsgSingleDispatcher = ReceiptMsgSingleDispatcher()

    init {
        //消息已读
        receiptMsgSingleDispatcher.start()
    }

    /**
     * 发送自定义通知处理
     */
    val notificationSendDispatcher: NotificationSendDispatcher = NotificationSendDispatcher()

    init {
        //发送自定义通知
        notificationSendDispatcher.start()
    }

    /**
     * 接收自定义通知处理
     */
    val receiveNotificationSingleDispatcher: ReceiveNotificationSingleDispatcher =
        ReceiveNotificationSingleDispatcher()


    /**
     * Both the notification manager and the other manager are registered before start. The
     * GlobalSendMsgInterceptor is set only here, after sendMsgSingleDispatcher has already been
     * started.
     */
    init {
        //接收自定义通知
        receiveNotificationSingleDispatcher.registerNotification(shsNotificationNotificationManager)
        receiveNotificationSingleDispatcher.registerOther(shsNotificationOtherManager)
        receiveNotificationSingleDispatcher.start()
        //---------------按逻辑严格按顺序初始化 end--------------

        sendMsgSingleDispatcher.sendMsgInterceptor = GlobalSendMsgInterceptor()
    }


    /**
     * Logs out only the message and custom-notification managers. shsNotificationOtherManager and
     * every dispatcher are left untouched here.
     */
    fun close() {
        shsMessageNotificationManager.logout()
        shsNotificationNotificationManager.logout()
    }
}
