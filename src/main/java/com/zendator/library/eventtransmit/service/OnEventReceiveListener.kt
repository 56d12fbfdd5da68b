package com.zendator.library.eventtransmit.service

import com.zendator.library.eventtransmit.GalnoToEventData

/**
 * 事件总线服务
 */
interface OnEventReceiveListener {
    /**
     * 事件接收
     * @param action 事件类型
     * @param data 事件数据
     */
    fun eventReceive(action: String, data: GalnoToEventData)
}
