/*
 * Keeps a registry of subscription entries keyed by string, each pairing a weakly held publisher
 * with at most one weakly held subscriber. A publisher must be registered under a key first, and
 * registering a subscriber for a key with no entry does nothing. Lookups scan the list and compare
 * keys with ==.
 */
package com.zendator.library.subscribe

import kotlin.LazyThreadSafetyMode

class SubscribeManager {
    private val subscribeElementList = mutableListOf<SubscribeElement>()

    companion object{
        // Built on first access; the synchronized lazy mode makes concurrent first calls share one
        // manager.
        val INSTANCE:SubscribeManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
            SubscribeManager()
        }
        val instance: SubscribeManager get() = INSTANCE
    }

    /**
     * 获取订阅元素
     * @param key 订阅类型
     */
    fun getSubscribeElement(key:String):SubscribeElement? {
        if(subscribeElementList.isNotEmpty()) {
            for (subscribeElement in subscribeElementList) {
                if (subscribeElement.key == key) {
                    return subscribeElement
                }
            }
        }
        return null
    }

    /**
     * 注册发布者
     * @param key 订阅类型
     * @param publisher 数据发布者
     */
    fun registerPublisher(key:String, publisher: IPublisher){
        if(subscribeElementList.isNotEmpty()) {
            for (subscribeElement in subscribeElementList) {
                // An existing key keeps its first publisher, and later registrations are ignored
                // until unregisterPublisher removes the entry.
                if (subscribeElement.key == key) {
                    return
                }
            }
        }
        val subscribeElement = SubscribeElement(key, publisher)
        subscribeElementList.add(subscribeElement)
    }

    /**
     * 注册订阅者
     * @param key 订阅类型
     * @param subscriber 数据订阅者
     */
    fun registerSubscriber(key:String, subscriber: ISubscriber){
        if(subscribeElementList.isNotEmpty()) {
            for (subscribeElement in subscribeElementList) {
                if (subscribeElement.key == key) {
                    // The entry keeps a subscriber that is still reachable and stores this one
                    // only if none is held.
                    subscribeElement.registerSubscriber(subscriber)
                }
            }
        }
    }

    /**
     * 取消注册发布者
     * @param key 订阅类型
     */
    fun unregisterPublisher(key:String) {
        if(subscribeElementList.isNotEmpty()) {
            for (subscribeElement in subscribeElementList) {
                if (subscribeElement.key == key) {
                    // Returning straight after the removal ends the iteration before it could step
                    // over the changed list.
                    subscribeElementList.remove(subscribeElement)
                    return
                }
            }
        }
    }

    /**
     * 取消注册订阅者
     * @param key 订阅类型
     */
    fun unregisterSubscriber(key:String) {
        if(subscribeElementList.isNotEmpty()) {
            for (subscribeElement in subscribeElementList) {
                if (subscribeElement.key == key) {
                    subscribeElement.unregisterSubscriber()
                    return
                }
            }
        }
    }
}
