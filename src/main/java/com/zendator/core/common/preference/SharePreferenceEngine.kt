/*
 * Thin wrapper over one SharedPreferences file named after the app package, opened in private
 * mode. Reads return fixed defaults unless a default is passed, and all writes go through one
 * Editor created at construction: put methods apply asynchronously, while commit and remove write
 * synchronously.
 */
package com.zendator.core.common.preference

import android.content.Context
import android.content.SharedPreferences

class SharePreferenceEngine(context: Context) {
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    /**
     * One editor is shared by every write, so any edits pending in it are flushed by whichever
     * apply or commit comes next.
     */
    private val editor: SharedPreferences.Editor = sharedPreferences.edit()

    fun getBoolean(key: String): Boolean {
        // An absent key reads as true, not false; the numeric getters default to 0 and getString
        // to an empty string.
        return sharedPreferences.getBoolean(key, true)
    }

    fun getFloat(key: String): Float {
        return sharedPreferences.getFloat(key, 0F)
    }

    fun getInt(key: String): Int {
        return sharedPreferences.getInt(key, 0)
    }

    fun getLong(key: String): Long {
        return sharedPreferences.getLong(key, 0L)
    }

    fun getString(key: String): String {
        return sharedPreferences.getString(key, "") ?: ""
    }

    fun put(key: String, value: String) {
        editor.putString(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun getFloat(key: String, defaultValue: Float): Float {
        return sharedPreferences.getFloat(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String): String {
        // Absent keys return defaultValue; the elvis only turns a null result into an empty
        // string.
        return sharedPreferences.getString(key, defaultValue) ?: ""
    }

    fun put(key: String, value: Int) {
        editor.putInt(key, value).apply()
    }

    fun put(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    fun put(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    fun put(key: String, value: Float) {
        editor.putFloat(key, value).apply()
    }

    fun put(key: String, value: Set<String>) {
        editor.putStringSet(key, value).apply()
    }

    fun commit() {
        editor.commit()
    }

    fun contains(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    fun getStringSet(key: String): Set<String?>? {
        // Returns null when the key is absent.
        return sharedPreferences.getStringSet(key, null)
    }

    fun remove(key: String) {
        editor.remove(key)
        // Blocks until the removal is written.
        editor.commit()
    }
}
