package com.zendator.library.eventtransmit.service

import com.zendator.library.eventtransmit.GalnoToEventData

/**
 * 事件总线服务
 */
interface IEventService {
    /**
     * 注册事件总线
     */
    fun register()

    /**
     * 解注册事件总线
     */
    fun unregister()

    /**
     * 发送事件
     * @param action 事件类型
     * @param data 事件数据
     */
    fun postEvent(action: String, data: GalnoToEventData)

    /**
     * 接收到事件
     * @param action 事件类型
     * @param data 事件数据
     */
    fun receiveEvent(action: String, data: GalnoToEventData)
}
