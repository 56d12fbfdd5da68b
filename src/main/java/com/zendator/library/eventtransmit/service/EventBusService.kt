/*
 * Adapts its own EventBus instance to IEventService. postEvent wraps the action and data in a
 * GalnoToEvent and posts it. onEvent receives the event on the main thread and passes it through
 * receiveEvent to the constructor's listener.
 */
package com.zendator.library.eventtransmit.service

import com.zendator.library.eventtransmit.GalnoToEvent
import com.zendator.library.eventtransmit.GalnoToEventData

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 事件总线使用-- EventBus--来进行事件传递、发布。
 */
class EventBusService(private val onEventReceiveListener: OnEventReceiveListener): IEventService{
    //事件总线
    private val eventBus: EventBus = EventBus.builder().throwSubscriberException(false).build()

    /**
     * 接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GalnoToEvent){
        // Because throwSubscriberException is false, an exception thrown by a listener here is
        // caught by EventBus instead of reaching the poster.
        receiveEvent(event.action, event.data)
    }

    /**
     * 发送事件
     *
     * @param action 事件类型
     * @param data 事件数据
     */
    override fun postEvent(action: String, data: GalnoToEventData) {
        val event = GalnoToEvent(action, data)
        eventBus.post(event)
    }

    /**
     * 接收到事件
     * @param action 事件类型
     * @param data 事件数据
     */
    override fun receiveEvent(action: String, data: GalnoToEventData) {
        onEventReceiveListener.eventReceive(action, data)
    }

    /**
     * 注册事件总线
     */
    override fun register() {
        // The isRegistered guards make register and unregister safe to repeat.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    /**
     * 解注册事件总线
     */
    override fun unregister() {
        if(eventBus.isRegistered(this)){
            eventBus.unregister(this)
        }
    }
}
