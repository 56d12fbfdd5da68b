/*
 * Adapts SharePreferenceEngine to the PreferenceStore interface; every method forwards its
 * arguments unchanged to the engine, so defaults and write timing are the engine's: absent
 * booleans read true, numbers 0, strings empty, puts apply asynchronously, and commit and remove
 * write synchronously.
 */
package com.zendator.core.common.preference

/**
 * Internal to the module; outside code receives it as the PreferenceStore that
 * PreferenceServices.initialize registers.
 */
internal class SharePreferenceEngineStore(
    private val engine: SharePreferenceEngine,
) : PreferenceStore {

    /**
     * Missing keys read as true here, unlike the two-argument overload, which uses the caller's
     * default.
     */
    override fun getBoolean(key: String): Boolean {
        return engine.getBoolean(key)
    }

    override fun getFloat(key: String): Float {
        return engine.getFloat(key)
    }

    override fun getInt(key: String): Int {
        return engine.getInt(key)
    }

    override fun getLong(key: String): Long {
        return engine.getLong(key)
    }

    override fun getString(key: String): String {
        return engine.getString(key)
    }

    override fun put(key: String, value: String) {
        engine.put(key, value)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return engine.getBoolean(key, defaultValue)
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return engine.getFloat(key, defaultValue)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return engine.getInt(key, defaultValue)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return engine.getLong(key, defaultValue)
    }

    override fun getString(key: String, defaultValue: String): String {
        return engine.getString(key, defaultValue)
    }

    override fun put(key: String, value: Int) {
        engine.put(key, value)
    }

    override fun put(key: String, value: Boolean) {
        engine.put(key, value)
    }

    override fun put(key: String, value: Long) {
        engine.put(key, value)
    }

    override fun put(key: String, value: Float) {
        engine.put(key, value)
    }

    override fun put(key: String, value: Set<String>) {
        engine.put(key, value)
    }

    /**
     * Flushes the engine's shared editor synchronously.
     */
    override fun commit() {
        engine.commit()
    }

    override fun contains(key: String): Boolean {
        return engine.contains(key)
    }

    /**
     * Null means the key is absent.
     */
    override fun getStringSet(key: String): Set<String?>? {
        return engine.getStringSet(key)
    }

    /**
     * The removal is committed at once rather than applied in the background.
     */
    override fun remove(key: String) {
        engine.remove(key)
    }
}
