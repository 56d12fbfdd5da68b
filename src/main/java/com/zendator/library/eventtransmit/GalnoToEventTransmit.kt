/*
 * Routes named events through EventBusService. postEvent hands an action and payload to the
 * service, which delivers it back to eventReceive on the main thread, where each listener
 * registered for that action is called. Listeners are kept in a map from action to list, and every
 * register call also makes sure the bus subscriber is registered. Unregistering removes the
 * listener and drops empty action entries. Once the map is empty, the bus subscriber is
 * unregistered, so posts are not delivered until register runs again.
 */
package com.zendator.library.eventtransmit

import com.zendator.library.eventtransmit.service.EventBusService
import com.zendator.library.eventtransmit.service.OnEventReceiveListener
import com.zendator.library.shslog.Logger

/**
 * 作品传递中涉及的事件请求、响应，请统一使用该处理。
 */
class GalnoToEventTransmit: OnEventReceiveListener{

    //事件总线
    private val eventBusService = EventBusService(this)

    /**
     * 注册地图
     * 目前在主线程中使用
     */
    private val eventReceiveListenerMap = mutableMapOf<String, MutableList<GalnoToEventReceiveListener>>()

    /**
     * 解注册事件接收器
     */
    fun unregister(galnoToEventReceiveListener: GalnoToEventReceiveListener?) {
        galnoToEventReceiveListener?.also {

            Logger.d(
                "event_un_register",
                "%s unregister",
                galnoToEventReceiveListener.javaClass.name
            )

            // Because also is inline, this return exits unregister itself and skips the bus check
            // after the block.
            if(eventReceiveListenerMap.isEmpty()){
                return
            }

            synchronized(this) {
                val removeKeyList = mutableListOf<String>()

                //遍历数据
                eventReceiveListenerMap.entries.forEach {
                    // Removes the listener from every action's list; remove does nothing where the
                    // listener is absent.
                    it.value.remove(galnoToEventReceiveListener)
                    //受听者列表为空，将Key添加到移除队列中。
                    if(it.value.isEmpty()){
                        removeKeyList.add(it.key)
                    }
                }

                //清理数据,减少数据的传递
                if(removeKeyList.isNotEmpty()){
                    // Empty keys are collected during the loop and removed afterwards, because
                    // removing map entries while iterating them would throw
                    // ConcurrentModificationException.
                    removeKeyList.forEach {
                        eventReceiveListenerMap.remove(it)
                    }
                }
            }
        }

        //说明订阅为空了。
        if(eventReceiveListenerMap.isEmpty()){
            //解注册事件总线
            eventBusService.unregister()
        }
    }

    /**
     * 解注册事件接收器
     */
    fun unregister(actions: Array<String>, galnoToEventReceiveListener: GalnoToEventReceiveListener?) {
        galnoToEventReceiveListener?.also {
            Logger.d(
                "event_un_register",
                "%s unregister actions",
                galnoToEventReceiveListener.javaClass.name
            )

            if(eventReceiveListenerMap.isEmpty()){
                return
            }

            synchronized(this) {
                // Only the listed actions are touched. Unknown actions are ignored, and an empty
                // array removes nothing.
                if (!actions.isNullOrEmpty()) {
                    val removeKeyList = mutableListOf<String>()

                    actions.forEach {
                        if (eventReceiveListenerMap.containsKey(it)) {
                            val list = eventReceiveListenerMap[it]!!.apply {
                                remove(galnoToEventReceiveListener)
                            }
                            //受听者列表为空，将Key添加到移除队列中。
                            if(list.isEmpty()){
                                removeKeyList.add(it)
                            }
                        }
                    }

                    //清理数据,减少数据的传递
                    if(removeKeyList.isNotEmpty()){
                        removeKeyList.forEach {
                            eventReceiveListenerMap.remove(it)
                        }
                    }
                }
            }
        }

        //说明订阅为空了。
        if(eventReceiveListenerMap.isEmpty()){
            //解注册事件总线
            eventBusService.unregister()
        }
    }


    //销毁数据
    fun destroy() {
        // Unregisters the bus subscriber before emptying the map. A later register call turns the
        // bus back on.
        eventBusService.unregister()
        synchronized(this){
            eventReceiveListenerMap.clear()
        }
    }

    /**
     * 事件接收
     * 在这里统一默认事件是在主线程中执行的事件，
     * 所以我们集合的操作的关系使用的是普通集合，而不是线程安全的集合（保持事件执行的性能）。
     */
    override fun eventReceive(action: String, data: GalnoToEventData) {
        val from = data.from
        // The class name is only used for the log line; a null entity is logged as the text null.
        val entityClassName = if (data.entity == null) "null" else data.entity!!::class.java.name
        Logger.d("event_receive", "receive action %s from %s data %s", action, from, entityClassName)

        if(eventReceiveListenerMap.isEmpty()){
            return
        }

        //执行逻辑。
        if (eventReceiveListenerMap.containsKey(action)) {
            eventReceiveListenerMap[action]?.also {
                if(it.isNotEmpty()){
                    // Walks the list from the end, so later registrations run first. A listener
                    // that removes itself during its callback does not shift the indices still to
                    // visit.
                    var i = it.size - 1
                    while (i >= 0){
                        it[i].eventReceive(action, data)
                        i--
                    }
                }
            }
        }
    }

    /**
     * 发送空事件
     * @param action 事件类型
     * @param from 从哪发出的
     */
    fun postEmptyEvent(action: String, from: String) {
        // Sends an event carrying only the sender, with arg 0 and a null entity.
        postEvent(action, GalnoToEventData(from))
    }


    /**
     * 发送事件
     *
     * @param action 事件类型
     * @param data 事件数据
     */
    fun postEvent(action: String, data: GalnoToEventData) {
        val from = data.from
        val entityClassName = if (data.entity == null) "null" else data.entity!!::class.java.name
        Logger.d("event_post", "from %s post action %s data %s", from, action, entityClassName)
        // Listeners are reached through the bus's onEvent on the main thread; when the post comes
        // from the main thread, EventBus calls it directly.
        eventBusService.postEvent(action, data);
    }


    /**
     * 注册事件接收器
     */
    fun register(actions: Array<String>, galnoToEventReceiveListener: GalnoToEventReceiveListener) {
        Logger.d(
            "event_register",
            "%s register",
            galnoToEventReceiveListener.javaClass.name
        )
        //注册事件总线
        eventBusService.register()

        // The bus is registered even when actions is empty, so an empty array adds no listener but
        // still leaves the bus active.
        if (actions.isNotEmpty()) {
            synchronized(this) {
                actions.forEach {
                    if(!eventReceiveListenerMap.containsKey(it)){
                        val array = mutableListOf<GalnoToEventReceiveListener>()
                        eventReceiveListenerMap.put(it, array)
                    }

                    // The contains check keeps a listener from being added twice under the same
                    // action.
                    if(eventReceiveListenerMap[it]!=null && !(eventReceiveListenerMap[it]!!.contains(galnoToEventReceiveListener))){
                        eventReceiveListenerMap[it]!!.add(galnoToEventReceiveListener)
                    }
                }
            }
        }
    }

}
