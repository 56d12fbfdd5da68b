package com.zendator.library.subscribe

import java.lang.ref.WeakReference

class SubscribeElement(val key:String, publisher:IPublisher) {

    //弱引用，不影响对象回收
    private var subscriber:WeakReference<ISubscriber>? = null
    private var publisher: WeakReference<IPublisher>

    init {
        this.publisher = WeakReference(publisher)
    }

    /**
     * 注册订阅者
     * @param subscriber 订阅者
     */
    fun registerSubscriber(subscriber: ISubscriber) {
        // A live subscriber stays registered and later ones are ignored. Once it has been
        // collected, a new one replaces it.
        if (this.subscriber?.get() !=null) {
            //已注册，直接返回
            return
        }
        this.subscriber = WeakReference(subscriber)
    }

    /**
     * 取消注册订阅者
     */
    fun unregisterSubscriber() {
        this.subscriber = null
    }

    /**
     * 发布数据到订阅者
     * @param action 内容类型
     * @param data 发布数据
     */
    fun <T> publisher(action:String, data:MutableList<T>?) {
        // With no subscriber, or one already collected, the data is dropped without any signal.
        subscriber?.get()?.publish(action, data)
    }

    /**
     * 申请发布内容到订阅者
     * @param action 内容类型
     * @param data 内容
     */
    fun <T> requestPublish(action: String, data: MutableList<T>?) {
        // Does nothing once the publisher has been collected.
        publisher.get()?.requestPublish(action, data)
    }
}
