/*
 * Wraps the app's private SharedPreferences file with typed getters that fall back to fixed
 * defaults, and with putters that write through one shared editor. Puts are applied
 * asynchronously, while remove and commit write synchronously.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

class PreferenceEngine(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    /**
     * Created once and reused by every put and remove, so each apply or commit also writes
     * anything still pending on this editor.
     */
    private val editor: SharedPreferences.Editor = prefs.edit()

    fun commit() {
        editor.commit()
    }

    operator fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    /**
     * Returns true when the key is missing; reading a key stored under another type throws
     * ClassCastException, as with all SharedPreferences getters.
     */
    fun getBooleanOrTrue(key: String): Boolean {
        return prefs.getBoolean(key, true)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    fun getFloat(key: String): Float {
        return prefs.getFloat(key, 0.0f)
    }

    fun getInt(key: String): Int {
        return prefs.getInt(key, 0)
    }

    fun getIntOrDefault(key: String, defValue: Int): Int {
        return prefs.getInt(key, defValue)
    }

    fun getLong(key: String): Long {
        return prefs.getLong(key, 0L)
    }

    fun getLongOrDefault(key: String, defValue: Long): Long {
        return prefs.getLong(key, defValue)
    }

    /**
     * A missing key reads as an empty string, just as the other single-argument getters return 0,
     * 0L and 0f.
     */
    fun getString(key: String): String {
        return prefs.getString(key, "") ?: ""
    }

    fun getStringOrDefault(key: String, defValue: String): String {
        return prefs.getString(key, defValue) ?: ""
    }

    fun getStringSet(key: String): Set<String>? {
        return prefs.getStringSet(key, null)
    }

    fun putFloat(key: String, value: Float) {
        editor.putFloat(key, value).apply()
    }

    fun putInt(key: String, value: Int) {
        editor.putInt(key, value).apply()
    }

    fun putLong(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    fun putString(key: String, value: String) {
        editor.putString(key, value).apply()
    }

    fun putStringSet(key: String, value: Set<String>) {
        editor.putStringSet(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    /**
     * Unlike the puts, removal commits synchronously and blocks until written.
     */
    fun remove(key: String) {
        editor.remove(key)
        editor.commit()
    }
}
