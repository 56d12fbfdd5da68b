/*
 * Null-tolerant helpers. An indexed read returns null for a null receiver or an index outside 0
 * until size, and tryPut skips the insert when either argument is null.
 */
package com.zendator.library.tools.extension

/**
 * 尽量获取列表中指定位置的元素
 */
fun <T> List<T>?.getValueOrNull(index: Int): T? = if (index >= 0 && this != null && size > index) this[index] else null

/**
 * 尽量获取列表中指定位置的元素
 */
fun <T> Array<T>?.getValueOrNull(index: Int): T? = if (index >= 0 && this != null && size > index) this[index] else null

/**
 * 尝试放入键值对, 如果参数其中之一或全部为null, 则放入失败
 */
fun <K, V> MutableMap<K, V>.tryPut(key: K?, value: V?): MutableMap<K, V> = apply {
    if (key != null && value != null) {
        put(key, value)
    }
}
