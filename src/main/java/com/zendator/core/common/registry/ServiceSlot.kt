/*
 * Holds one instance of T in a volatile field; get throws IllegalStateException naming label until
 * register is called, and again after clear.
 */
package com.zendator.core.common.registry

/**
 * 服务槽位：负责线程安全的注册、获取与清理。
 */
class ServiceSlot<T : Any>(
    private val label: String,
) {
    @Volatile
    private var service: T? = null

    fun register(instance: T) {
        service = instance
    }

    fun clear() {
        service = null
    }

    fun get(): T {
        return service ?: error("$label has not been registered")
    }

    fun isRegistered(): Boolean = service != null
}
