/*
 * Adapts a Batchable store to the SharedPreferences-style PreferenceStore interface. Reads go
 * through getValueOrDefault, which asks batchable with a private sentinel so a missing key can be
 * told apart from a stored value, and turns stored string arrays back into sets. Writes are staged
 * in an EditorImpl as a map of LazyValue entries plus a cleared flag, then handed to batchable
 * either asynchronously on a shared single-thread executor (apply) or synchronously (commit). The
 * changed keys that come back are passed to notifyKeysChanged, which calls the registered
 * listeners on the main thread, posting to BLPrefManager.epicenterHandler when needed.
 */
package com.bilibili.lib.blkv.internal.sp

import android.content.Context
import android.content.SharedPreferences.Editor
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Looper
import com.bilibili.lib.blkv.internal.Batchable
import com.bilibili.lib.blkv.internal.kv.LazyValue
import app.pritetor.core.PreferenceStore
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class BatchedSpImpl(context: Context, val batchable: Batchable) : PreferenceStore {

    private val listeners = ArrayList<OnSharedPreferenceChangeListener>()

    override fun toString(): String {
        return "BatchedSpImpl(raw=$batchable, listeners=$listeners)"
    }

    /**
     * A stored null also falls through to defValue, and a stored Array<String> is returned as a
     * Set so string sets read back the way putStringSet wrote them.
     */
    override fun getValueOrDefault(key: String?, defValue: Any?): Any? {
        if (key == null) {
            return defValue
        }
        val value = batchable.getValueOrDefault(key, lock)
        return if (value === lock) {
            defValue
        } else {
            (value as? Array<String>)?.toSet() ?: value ?: defValue
        }
    }

    override fun edit(): Editor {
        return EditorImpl()
    }

    override fun getAll(): MutableMap<String, Any?> {
        val all = batchable.getAll() as MutableMap<String, Any?>
        val iterator = all.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // Internal compatibility entries are hidden from callers
            if (next.key.startsWith("__compat_android_sp:")) {
                iterator.remove()
            } else {
                // Arrays are how string sets are stored, so each one is replaced in place with a
                // Set to match what getStringSet returns.
                if (next.value is Array<*>) {
                    next.setValue((next.value as Array<String>).toSet())
                }
            }
        }

        return all
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return getValueOrDefault(key, defValue)!! as Boolean
    }

    /**
     * Any stored Number is accepted and converted, so a stored Int 3 read with getFloat gives
     * 3.0f.
     */
    override fun getFloat(key: String?, defValue: Float): Float {
        return (getValueOrDefault(key, defValue)!! as Number).toFloat()
    }

    override fun getInt(key: String?, defValue: Int): Int {
        return (getValueOrDefault(key, defValue)!! as Number).toInt()
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return (getValueOrDefault(key, defValue)!! as Number).toLong()
    }

    override fun getString(key: String?, defValue: String?): String? {
        return getValueOrDefault(key, defValue) as String?
    }

    override fun getStringSet(key: String?, defValue: Set<String>?): MutableSet<String>? {
        return getValueOrDefault(key, defValue) as MutableSet<String>?
    }

    override fun contains(key: String?): Boolean {
        // The sentinel is the default here, so a key whose stored value is null also reads as
        // absent.
        return getValueOrDefault(key, lock) != lock
    }

    override fun registerOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        synchronized(listeners) {
            // A null listener throws IllegalArgumentException, and a listener added twice is
            // called twice per key.
            listeners.add(requireNotNull(listener))
        }
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    /**
     * Both editor paths report changes through here, and subclasses may override it.
     */
    open fun notifyKeysChanged(keys: ArrayList<String>, mustPost: Boolean) {
        onKeysChanged(keys, mustPost)
    }

    fun onKeysChanged(
        keys: ArrayList<String>,
        mustPost: Boolean,
        targets: Array<OnSharedPreferenceChangeListener>? = null
    ) {
        // The snapshot is taken under the lock and handed to the posted rerun, so the same
        // listeners are called even if registrations change in between.
        val listeners = targets ?: synchronized(listeners) {
            listeners.toTypedArray()
        }
        // Listeners are only called on the main thread
        if (mustPost || Looper.myLooper() != Looper.getMainLooper()) {
            BLPrefManager.epicenterHandler.post {
                // The rerun passes mustPost = false, so it delivers directly if it runs on the
                // main thread.
                onKeysChanged(keys, false, listeners)
            }
            return
        }

        // Each listener gets one call per key, in key order, with this store as the source.
        listeners.forEach { listener ->
            keys.forEach { key ->
                listener.onSharedPreferenceChanged(this, key)
            }
        }
    }

    companion object {
        // Sentinel returned for missing keys
        private val lock = Any()
        /**
         * One thread is shared by all instances, so apply() batches run one at a time in
         * submission order.
         */
        private val EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor { runnable -> Thread(runnable) }
    }

    inner class EditorImpl : Editor {
        /**
         * Together with values this is the pending batch, and both are reset after apply or commit
         * so the editor can be reused.
         */
        private var cleared = false
        private val values = HashMap<String, LazyValue>()

        @Synchronized
        private fun putValue(key: String?, value: Any?): Editor {
            if (key != null) {
                // A null value wraps a removal, and a later put for the same key replaces the
                // earlier one in the batch.
                values[key] = LazyValue.wrap(value)
            }
            return this
        }

        @Synchronized
        override fun apply() {
            // A copy is passed because values is cleared right after, while the async write may
            // still be running; listeners for it are always posted.
            batchable.applyAsync(cleared, HashMap(values), EXECUTOR) { keys ->
                notifyKeysChanged(keys, true)
            }
            cleared = false
            values.clear()
        }

        override fun clear(): Editor {
            cleared = true
            return this
        }

        @Synchronized
        override fun commit(): Boolean {
            val keys = ArrayList<String>()
            // commitSync fills keys with the changed keys, and listeners run only if the commit
            // succeeded and at least one key changed.
            val committed = batchable.commitSync(cleared, values, keys)
            cleared = false
            values.clear()
            if (committed && keys.isNotEmpty()) {
                notifyKeysChanged(keys, false)
            }
            return committed
        }

        override fun putBoolean(key: String?, value: Boolean): Editor {
            return putValue(key, value)
        }

        override fun putFloat(key: String?, value: Float): Editor {
            return putValue(key, value)
        }

        override fun putInt(key: String?, value: Int): Editor {
            return putValue(key, value)
        }

        override fun putLong(key: String?, value: Long): Editor {
            return putValue(key, value)
        }

        override fun putString(key: String?, value: String?): Editor {
            return putValue(key, value)
        }

        override fun putStringSet(key: String?, vals: MutableSet<String>?): Editor {
            // Sets are stored as arrays; the read paths convert them back.
            return putValue(key, vals?.toTypedArray())
        }

        override fun remove(key: String?): Editor {
            return putValue(key, null)
        }
    }
}
