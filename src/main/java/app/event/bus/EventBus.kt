/*
 * Routes named actions to registered listeners. Senders call dispatch, record or dispatchWithData,
 * which log the action and hand it with its EventData to an EventBridge; the bridge is built with
 * this object as its receiver. Incoming actions arrive through eventReceive, which looks up
 * listeners in listenersByAction and calls each one. Register and the two unregister methods keep
 * that map under the object's lock, and tell the bridge to register or unregister.
 */
package app.event.bus

import app.event.EventData
import app.event.EventListener
import app.log.AppLog
import event.EventBridge
import event.EventReceiver

/**
 * 事件转发器
 */
object EventBus : EventReceiver {

    /**
     * Together with getShared, this lets Java callers reach the singleton as a static field or
     * through a getter.
     */
    @JvmField
    val shared: EventBus = this

    fun getShared(): EventBus = this

    private val dispatcher = EventBridge(this)
    /**
     * Maps each action to its listeners in registration order, holding each listener at most once
     * per action. Lists emptied by unregistering are dropped, so an empty map means no listener is
     * left.
     */
    private val listenersByAction = mutableMapOf<String, MutableList<EventListener>>()


    fun dispatch(action: String, from: String) {
        // The EventData carries no payload: count starts at 0 and payload at null.
        dispatchWithData(action, EventData(from))
    }

    fun record(action: String, from: String) = dispatch(action, from)

    /**
     * 发送 Action
     * @param action 事件 Action
     * @param data 事件携带的数据
     */
    fun dispatchWithData(action: String, data: EventData) {
        AppLog.debugFormat("event_post","from %s post action %s data %s", data.from, action,data.payload?.let { it::class.java.name } ?: "null")
        // Delivery is left to the bridge; listenersByAction is not read here.
        dispatcher.postEvent(action, data)
    }

    /**
     * 注册接收 Action
     */
    fun register(actions: Array<String>, listener: EventListener) {
        AppLog.debugFormat("event_register","%s register", listener::class.java.name)
        // This runs on every call, even when actions is empty and no listener ends up stored.
        dispatcher.register()
        if (actions.isNotEmpty()) {
            synchronized(this) {
                for (action in actions) {
                    // 如果列表里面没有该 Action ，则创建列表
                    listenersByAction.getOrPut(action) { mutableListOf() }.apply {
                        // For example, registering ["a","b"] and then ["b","c"] leaves the
                        // listener stored once under each of a, b and c.
                        if (!contains(listener)) add(listener)
                    }
                }
            }
        }
    }

    /**
     * 取消接收 Action
     */
    fun unregister(listener: EventListener?) {
        // 1. 移除 Listener
        listener?.let {
            AppLog.debugFormat("event_un_register","%s unregister", it::class.java.name)
            // This return is inside an inline let, so it leaves unregister entirely and skips the
            // dispatcher.unregister check below.
            if (listenersByAction.isEmpty()) return   // 空的不需要移除
            synchronized(this) {
                // 临时列表
                val emptyTopics = mutableListOf<String>()
                // Empty topics are only collected here and removed after the loop, because
                // removing map entries while iterating them would throw
                // ConcurrentModificationException.
                for ((topic, list) in listenersByAction) {
                    list.remove(it)
                    if (list.isEmpty()) emptyTopics.add(topic)
                }
                if (emptyTopics.isNotEmpty()) {
                    for (topic in emptyTopics) {
                        listenersByAction.remove(topic)
                    }
                }
            }
        }

        // 2. 取消注册
        if (listenersByAction.isEmpty()) {
            // This also runs when listener is null, so unregister(null) still unregisters the
            // bridge if no listener remains.
            dispatcher.unregister()
        }
    }

    /**
     * 取消接收 Action
     */
    fun unregisterActions(actions: Array<String>, listener: EventListener?) {
        // 1. 移除 Listener
        listener?.let {
            AppLog.debugFormat("event_un_register","%s unregister actions", it::class.java.name)
            if (listenersByAction.isEmpty()) return
            synchronized(this) {
                if (actions.isNotEmpty()) {
                    val updatedMap = mutableListOf<String>()
                    for (action in actions) {
                        // Actions that were never registered are skipped.
                        listenersByAction[action]?.run {
                            remove(listener)
                            if (isEmpty()) updatedMap.add(action)
                        }
                    }
                    if (updatedMap.isNotEmpty()) {
                        for (action in updatedMap) {
                            listenersByAction.remove(action)
                        }
                    }
                }
            }
        }

        // 2. 取消注册
        if (listenersByAction.isEmpty()) {
            dispatcher.unregister()
        }
    }

    /**
     * 接收事件
     * @param action 事件 Action
     * @param data 事件携带的数据
     */
    override fun eventReceive(action: String, data: EventData) {
        AppLog.debugFormat("event_receive","receive action %s from %s data %s", action, data.from, data.payload?.let { it::class.java.name } ?: "null")
        // The list is copied under the lock so listeners can register or unregister during the
        // callbacks below without changing this loop.
        val listeners = synchronized(this) {
            if (listenersByAction.isEmpty()) null else listenersByAction[action]?.toList()
        }
        // Listeners are called from last to first. If A registered before B, B hears the action
        // first.
        listeners?.run {
            if (isNotEmpty()) {
                // 开始接收事件，从后往前通知
                for (i in size - 1 downTo 0) {
                    get(i).eventReceive(action, data)
                }
            }
        }
    }
}
