/*
 * Keeps values in a process-wide map keyed by string, each stamped with
 * SystemClock.elapsedRealtime when stored and checked against a time-to-live when read. The map
 * has no locking, and every method is marked @MainThread.
 */
package com.zendator.galnoto.tools

import android.os.SystemClock
import androidx.annotation.MainThread

/**
 * Simple in-memory cache with optional TTL.
 */
object MemoryCacheUtils {
    private val memoryCacheMap = linkedMapOf<String, CacheUnit>()

    @MainThread
    fun cache(key: String, data: Any, ttl: Long = -1) {
        // An existing key is updated in place, which keeps its position in the insertion-ordered
        // map and restarts its timer.
        memoryCacheMap[key]?.apply {
            this.data = data
            this.ttl = ttl
            cachedTime = SystemClock.elapsedRealtime()
        } ?: memoryCacheMap.put(key, CacheUnit(data, ttl, SystemClock.elapsedRealtime()))
    }

    @MainThread
    fun clear() {
        memoryCacheMap.clear()
    }

    @MainThread
    fun get(key: String, ttl: Long? = null, removeIfExpired: Boolean = true): Any? {
        val unit = memoryCacheMap[key]
        return unit?.let {
            // A negative ttl never expires, and the caller's ttl overrides the stored one. With
            // cachedTime 1000 and ttl 500, a read at 1400 returns the data, and a read at 1500
            // finds it expired.
            if ((ttl ?: it.ttl).let { ttl -> ttl < 0 || it.cachedTime + ttl > SystemClock.elapsedRealtime() })
                unit.data
            else {
                if (removeIfExpired) {
                    remove(key)
                }
                null
            }
        }
    }

    @MainThread
    fun remove(key: String) {
        memoryCacheMap.remove(key)
    }

    @MainThread
    fun removeFuzzy(keyWord: String) {
        // Removes every key that contains keyWord as a substring, not only exact matches.
        memoryCacheMap.entries.removeAll { (key) ->
            key.contains(keyWord)
        }
    }
}
