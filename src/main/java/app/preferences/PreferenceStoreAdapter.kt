/*
 * Implements PrefsStore by forwarding each call to a PreferenceEngine, mapping the interface's
 * method names onto the engine's. Reads without a default get the engine's fixed fallbacks, and
 * writes keep the engine's timing.
 */
package app.preferences

/**
 * Adapter that implements PrefsStore using PreferenceEngine.
 */
internal class PreferenceStoreAdapter(private val engine: PreferenceEngine) : PrefsStore {

    override fun contains(key: String): Boolean {
        return engine.contains(key)
    }

    /**
     * Returns the stored boolean with a default of true, so an absent key counts as set and only a
     * stored false reads as unset.
     */
    override fun isValueSet(key: String): Boolean {
        return engine.getBooleanOrTrue(key)
    }

    /**
     * Absent keys read 0 here and in getIntValue; the two-argument getters take the caller's
     * default instead.
     */
    override fun getLongValue(key: String): Long {
        return engine.getLong(key)
    }

    override fun getIntValue(key: String): Int {
        return engine.getInt(key)
    }

    /**
     * The return only passes through Unit from the engine; the write is applied asynchronously.
     */
    override fun putBoolean(key: String, value: Boolean) {
        return engine.putBoolean(key, value)
    }

    override fun commit() {
        engine.commit()
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return engine.getBoolean(key, defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return engine.getIntOrDefault(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return engine.getLongOrDefault(key, defValue)
    }

    override fun getString(key: String, defValue: String): String {
        return engine.getStringOrDefault(key, defValue)
    }

    override fun putInt(key: String, value: Int) {
        engine.putInt(key, value)
    }

    override fun putLong(key: String, value: Long) {
        engine.putLong(key, value)
    }

    override fun putFloat(key: String, value: Float) {
        engine.putFloat(key, value)
    }

    override fun getStringValue(key: String): String {
        return engine.getString(key)
    }

    override fun getStringSet(key: String): Set<String>? {
        return engine.getStringSet(key)
    }

    override fun putString(key: String, value: String) {
        engine.putString(key, value)
    }

    override fun getFloatValue(key: String): Float {
        return engine.getFloat(key)
    }

    override fun putStringSet(key: String, value: Set<String>) {
        engine.putStringSet(key, value)
    }

    /**
     * Removal commits synchronously, unlike the put methods.
     */
    override fun remove(key: String) {
        engine.remove(key)
    }
}
