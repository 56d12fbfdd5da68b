/*
 * Settings code reads a typed value by key through these getters and writes one through the put
 * overloads. Whether a put is visible before commit, and what a getter without a default returns
 * for an absent key, is decided by the implementation.
 */
package com.zendator.core.common.preference

/**
 * Key-value settings store that PreferenceServices hands out; SharePreferenceEngineStore is the
 * one the app registers.
 */
interface PreferenceStore {
    /**
     * The one-argument getters take no fallback; the two-argument overloads below let the caller
     * name the value to fall back on.
     */
    fun getBoolean(key: String): Boolean
    fun getFloat(key: String): Float
    fun getInt(key: String): Int
    fun getLong(key: String): Long
    fun getString(key: String): String
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getFloat(key: String, defaultValue: Float): Float
    fun getInt(key: String, defaultValue: Int): Int
    fun getLong(key: String, defaultValue: Long): Long
    fun getString(key: String, defaultValue: String): String
    /**
     * This is the only getter with a nullable result, and the strings inside the set are nullable
     * too.
     */
    fun getStringSet(key: String): Set<String?>?
    fun put(key: String, value: String)
    fun put(key: String, value: Int)
    fun put(key: String, value: Boolean)
    fun put(key: String, value: Long)
    fun put(key: String, value: Float)
    fun put(key: String, value: Set<String>)
    fun commit()
    fun contains(key: String): Boolean
    fun remove(key: String)
}
