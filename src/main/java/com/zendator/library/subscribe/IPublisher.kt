package com.zendator.library.subscribe

/**
 * Held only through a weak reference, so the caller must keep this object alive.
 */
interface IPublisher {
    /**
     * 申请发布内容
     * @param action 内容类型
     * @param data 内容
     */
    fun <T> requestPublish(action:String, data:MutableList<T>?)
}
