/*
 * Defines how callers subscribe to IM events, each group taking a DesignHandler that receives
 * ShsNotification objects: messages, sessions, scene-bound sessions, push notifications and other
 * events. Removal differs by group: message handlers are removed by a unique string, session
 * handlers by instance, and push and other handlers with no argument at all.
 */
package com.zendator.core.im.notification

import com.zendator.library.design.DesignHandler

/**
 * im事件通知相关
 */
interface INotificationHandler {

    /**
     * Nullable, so readers must handle the case where no session handler is set.
     */
    val sessionHandler: DesignHandler<ShsNotification>?

    /**
     * 注册消息事件通知回调
     *
     * @param designHandler 消息事件通知回调
     */
    fun registerMessage(designHandler: DesignHandler<ShsNotification>)


    /**
     * 注销消息事件通知回调
     *
     * @param unique
     */
    fun unregisterMessage(unique: String)


    /**
     * 注册SESSION 事件监听
     */
    fun registerSession(designHandler: DesignHandler<ShsNotification>)

    /**
     * 需要监听靠在一个界面产生的销毁
     */
    fun registerSceneSession(designHandler: DesignHandler<ShsNotification>)
    /**
     * Takes the same handler instance that was passed to registerSceneSession.
     */
    fun unregisterSceneSession(designHandler: DesignHandler<ShsNotification>)

    /**
     * 上层注销SESSION 事件监听
     */

    fun unregisterSession(designHandler: DesignHandler<ShsNotification>?)


    /**
     * 注册推送信息回调
     *
     * @param designHandler 推送信息回调
     */
    fun registerNotification(designHandler: DesignHandler<ShsNotification>)

    /**
     * 注销推送信息回调
     */
    fun unregisterNotification()

    /**
     * 注册其它事件通知回调
     *
     * @param designHandler 其它事件通知回调
     */
    fun registerOther(designHandler: DesignHandler<ShsNotification>)

    /**
     * 注销其它事件通知回调
     */
    fun unregisterOther()
}
