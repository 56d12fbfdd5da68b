/*
 * Keeps values in an in-memory map, each with a time-to-live in milliseconds measured on
 * SystemClock.elapsedRealtime. A negative time-to-live means the entry never expires. put
 * overwrites an existing entry in place and restarts its clock. get checks expiry on read, and by
 * default evicts expired entries.
 */
package com.zendator.galnoto.tools

import android.os.SystemClock

/**
 * 内存缓存管理器
 *
 */
object CacheManager {
    @JvmField
    val instance: CacheManager = this

    private val cache = mutableMapOf<String, CacheUnit>()

    /**
     * 添加缓存
     *
     * @param key 标志
     * @param value 缓存数据
     * @param expiredTime 过期时间
     *
     */
    fun put(key: String, value: Any, expiredTime: Long = -1) {
        val unit = cache[key] // 如果有缓存，则只修改数据，设置新的缓存时间，更新过期时间
        if (unit != null) {
            unit.data = value
            unit.ttl = expiredTime
            // Restarting cachedTime means the new time-to-live counts from this put, not from the
            // first one.
            unit.cachedTime = SystemClock.elapsedRealtime()
        } else {
            cache[key] = CacheUnit(value, expiredTime, SystemClock.elapsedRealtime())
        }
    }

    /**
     * 提取缓存
     *
     * @param key 标志
     * @param expiredTime 过期时间，为空取存入时的有效期
     * @param removeExpired 过期的直接删除
     *
     */
    fun get(key: String, expiredTime: Long? = null, removeExpired: Boolean = true): Any? {
        cache[key]?.let {
            // A non-null expiredTime overrides the stored time-to-live for this read only and does
            // not change the entry.
            val ttl = expiredTime ?: it.ttl
            // For example, an entry cached at 1000 with ttl 500 is returned while now is below
            // 1500 and is expired from 1500 on; a ttl of 0 is expired at once.
            if (ttl < 0 || it.cachedTime + ttl > SystemClock.elapsedRealtime()) {
                return it.data
            } else {
                // With removeExpired false, a stale entry stays in the map, but this call still
                // returns null.
                if (removeExpired) {
                    remove(key)
                }
            }
        }
        return null
    }

    /**
     * 移除缓存
     */
    fun remove(key: String) {
        cache.remove(key)
    }

    /**
     * 清除全部缓存
     */
    fun clearAll() {
        cache.clear()
    }
}
