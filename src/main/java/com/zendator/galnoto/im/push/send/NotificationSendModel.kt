/*
 * Contract for a store that supplies the runnable which sends queued invisible messages.
 */
package com.zendator.galnoto.im.push.send

/**
 * 发送隐形消息仓库接口
 */
interface NotificationSendModel {
    fun buildNotificationSendConsumer(): Runnable
}
