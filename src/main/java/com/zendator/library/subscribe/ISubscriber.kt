package com.zendator.library.subscribe

/**
 * Held only through a weak reference, so the caller must keep this object alive.
 */
interface ISubscriber {
    /**
     * 注册订阅者时发布数据
     * @param action 内容类型
     * @param data 内容
     */
    fun <T> publish(action:String, data:MutableList<T>?)
}
