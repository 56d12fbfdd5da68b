/*
 * Keeps a key-value map in memory, backed by an append-only memory-mapped file that one or more
 * processes may share. Every public call goes through onSwitchStates, which advances loadedLevel
 * one step at a time under an exclusive primary lock, then runs the call's block with the same
 * session and releases it. Reads and writes first call reload, which in multi-process mode
 * re-reads the header and loads entries another process appended. Writes append only the changed
 * pairs, or rewrite the whole map through rebuild when clearing, when reload asks for it, or when
 * overwritten entries pile up.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.internal.Batchable
import com.bilibili.lib.blkv.internal.kvPairsSize
import com.bilibili.lib.blkv.internal.lock.FileLocks
import com.bilibili.lib.blkv.internal.lock.LockHelper
import com.bilibili.lib.blkv.internal.lock.MixedLock
import com.bilibili.lib.blkv.internal.lock.MixedLockState
import com.bilibili.lib.blkv.internal.log
import com.bilibili.lib.blkv.internal.roundUp
import app.pritetor.core.KeyValueStore
import app.pritetor.core.MapByteBuffer
import app.pritetor.core.MappedFile
import core.toMapFile
import core.wrap
import util.closeQuietly
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantReadWriteLock

internal class KVs(
    private val file: File,
    private val multiProcess: Boolean,
    private val initialSize: Int
) : KeyValueStore, Batchable {
    companion object {
        /**
         * Synchronized on the companion, so concurrent callers for one file get the same instance.
         * A collected weak reference yields a new instance that replaces the stale entry. While a
         * live instance exists, the multiProcess and initialSize of later calls are ignored.
         */
        @Synchronized
        fun obtain(file: File, multiProcess: Boolean, initialSize: Int): KVs {
            return cacheMap[file]?.get() ?: KVs(file, multiProcess, initialSize).apply {
                cacheMap[file] = WeakReference(this)
            }
        }

        // 每个文件在进程内只缓存一个实例
        private val cacheMap = hashMapOf<File, WeakReference<KVs>>()
    }

    private val lock = MixedLock(LockHelper.create(ReentrantReadWriteLock()))

    /**
     * Level 0 means not opened, 1 means the file is mapped, 2 means offsets are reset, 3 means the
     * map is loaded, and -1 means closed. Only onSwitchStates changes it, and never past a step
     * that threw, so a later call retries that step.
     */
    private var loadedLevel = 0
    private lateinit var mapFile: MappedFile
    private lateinit var meta: IntentFactory
    private lateinit var buffer: MapByteBuffer
    /**
     * Counts file entries that a later write of the same key has superseded; isWastedExcessive
     * compares it with the map size to decide on a rebuild.
     */
    private var wasted = 0
    private val map = hashMapOf<String, LazyValue>()

    override fun get(key: String, defVal: Any?): Any? {
        // The default is returned when the key is absent or its LazyValue resolves to null.
        return loadAndGet { map[key]?.value ?: defVal }
    }

    /**
     * 读取当前buffer的剩余的内容，并加载它们，最终覆盖map
     */
    private fun loadEntries(source: IntentFactory): Boolean {
        return try {
            // Copies the bytes between position and limit, then parses them with the reader of
            // source's format until none remain. A parse failure returns false, but pairs parsed
            // before it stay in the map.
            val holder = ByteArray(buffer.remaining())
            buffer.getByteArray(holder)
            wrap(holder).apply {
                val reader = source.format().reader
                while (hasRemaining()) {
                    val item = reader(this)
                    if (null != map.put(item.first, item.second)) {
                        wasted++
                    }
                }
            }
            true
        } catch (e: IllegalArgumentException) {
            log.error(e, "File '${file.name}' destroyed, try rebuilt")
            false
        } catch (e: IndexOutOfBoundsException) {
            log.error(e, "File '${file.name}' destroyed, try rebuilt")
            false
        }
    }

    private fun resetOffsets(session: MixedLock.Session) {
        // Position and limit both go to the end of the data, so the next append starts after the
        // existing entries.
        buffer.position = meta.dataSize()
        buffer.limit = meta.dataSize()
    }

    /**
     * 尝试切换Format
     */
    private fun reload(reload: MixedLock.Session, loadAfterSwitch: Boolean): Boolean {
        // In single-process mode no other writer can change the file, so there is nothing to
        // reload.
        if (!multiProcess) {
            return false
        }
        // The checks run at the inclusive level and again after the upgrade to exclusive, because
        // the state can change between the two transitions. If the secondary lock is held or
        // meta.isValid fails, false is returned without reading.
        reload.primary().transition(MixedLockState.INCLUSIVE_LOCK)
        if (reload.secondary().isLocked || !meta.isValid(buffer)) {
            return false
        }
        reload.primary().transition(MixedLockState.EXCLUSIVE_LOCK)
        if (reload.secondary().isLocked || !meta.isValid(buffer)) {
            return false
        }
        reload.secondary().transition(MixedLockState.INCLUSIVE_LOCK)
        // An undecodable header returns true, which tells putAll to rewrite the whole in-memory
        // map.
        val current = buffer.decodeFactory() ?: return true
        val previous = buffer
        // 元数据记录的容量与映射区不同时重新映射
        val progressed = current.capacity() != previous.capacity
        if (progressed) {
            buffer = previous.remap(current.capacity())
        }
        buffer.limit = current.dataSize()
        var rebuildNeeded = false
        if (loadAfterSwitch) {
            when {
                // When isSameAs matches, the map is discarded and every entry is reread from
                // offset 28. After a remap, reading resumes at the old buffer's position.
                // Otherwise the position is unchanged, so only bytes up to the new data size are
                // parsed.
                current.isSameAs(meta) -> {
                    map.clear()
                    wasted = 0
                    buffer.position = 28
                }
                progressed -> {
                    buffer.position = previous.position
                }
            }
            if (!loadEntries(current)) {
                rebuildNeeded = true
            }
        }
        // meta is replaced even when loading failed; the caller then sees true and rebuilds.
        meta = current
        return rebuildNeeded
    }

    /**
     * 加载时触发
     */
    private fun openFile(session: MixedLock.Session) {
        val other = file.toMapFile(false)
        lock.attach(FileLocks.create(other, multiProcess))
        session.secondary().switchTo(MixedLockState.EXCLUSIVE_LOCK)
        var mapSize = other.size
        // A file shorter than one page is grown from offset 0 to initialSize.roundUp() bytes
        // before it is mapped.
        if (mapSize < MapByteBuffer.pageSize) {
            mapSize = initialSize.roundUp()
            other.allocate(0, mapSize)
        }
        buffer = other.map(0, mapSize)

        val decoded = buffer.decodeFactory()
        if (decoded != null) {
            meta = decoded
            // A header whose capacity disagrees with the mapping is corrected in meta and in the
            // int at offset 20. A missing header is replaced by makeFactory.
            if (decoded.capacity() != buffer.capacity) {
                decoded.setCapacity(buffer.capacity)
                // 同步写入容量
                buffer.putInt(20, buffer.capacity)
            }
        } else {
            meta = buffer.makeFactory()
        }
        mapFile = other
    }

    /**
     * 加载文件内容到map，必要时重建，并在空间过大时收缩映射区
     */
    private fun repair(session: MixedLock.Session) {
        // The map was cleared at level 2 just before this runs, so a null header in multi-process
        // mode makes rebuild write an empty store.
        session.secondary().transition(MixedLockState.EXCLUSIVE_LOCK)

        var needLoad = true
        if (multiProcess) {
            val decoded = buffer.decodeFactory()
            if (decoded == null) {
                rebuild()
                needLoad = false
            } else {
                meta = decoded
            }
        }
        if (needLoad) {
            buffer.position = 28
            buffer.limit = meta.dataSize()
            // A rebuild also happens when waste outweighs live keys. For example, 10 keys with 21
            // superseded entries gives 21 > 20.
            if (!loadEntries(meta) || isWastedExcessive(0)) {
                rebuild()
            }
        }

        // Shrinks by half when the mapping is at least four pages and the data fills at most a
        // quarter of it. For example, capacity 65536 with limit 16000 gives 64000 <= 65536, so the
        // mapping becomes 32768.
        if (buffer.capacity >= MapByteBuffer.pageSize * 4) {
            val expanded = buffer.limit * 4
            if (expanded <= buffer.capacity) {
                val restored = buffer.capacity / 2
                resizeBuffer(restored)
                meta.setCapacity(restored)
                meta.write(buffer, false)
            }
        }
    }

    private fun isWastedExcessive(extraWasted: Int): Boolean {
        // For example, 5 keys with wasted 10 and extraWasted 1 gives 11 > 10, which means
        // excessive.
        return wasted + extraWasted > map.size * 2
    }

    private fun resizeBuffer(newCapacity: Int) {
        // Copies limit and position onto the new mapping so that appends continue at the same
        // offset.
        val remapped = buffer.remap(newCapacity)
        remapped.limit = buffer.limit
        remapped.position = buffer.position
        buffer = remapped
    }

    private fun ensureCapacity(need: Int) {
        // The range check keeps doubling from overflowing. Since capacity < need <=
        // Int.MAX_VALUE/4, newSize stays below Int.MAX_VALUE/2. Any need below 28 cannot hold the
        // bytes before the first entry.
        if (28 > need || need > Int.MAX_VALUE / 4) {
            throw IOException("Size overflow: $need")
        }
        val capacity = buffer.capacity
        if (capacity < need) {
            // For example, capacity 4096 with need 10000 doubles to 8192 and then 16384, and 12288
            // bytes are allocated from offset 4096.
            var newSize = capacity * 2
            while (newSize < need) {
                // 翻称长度直到装得下
                newSize *= 2
            }
            // 更新底层文件长度
            mapFile.allocate(capacity, newSize - capacity)
            // 重新映射文件
            resizeBuffer(newSize)
            // 元数据记录新容量
            meta.setCapacity(newSize)
        }
        // The limit is set to need even when nothing grew, bounding the writes that follow.
        buffer.limit = need
    }

    // 去掉空值后把整个map重新写入
    private fun rebuild() {
        // The reserved size counts entries whose value is null, but the loop drops them from the
        // map instead of writing them.
        ensureCapacity(map.kvPairsSize + 28)
        buffer.position = 28
        val it = map.iterator()
        while (it.hasNext()) {
            val next = it.next()
            val key = next.key
            val value = next.value
            if (value.value == null) {
                it.remove()
            } else {
                MessageAiCache.write(buffer, key, value)
            }
        }
        // The end of the rewritten data becomes both the limit and the recorded data size, and
        // every superseded entry is gone, so wasted restarts at 0.
        buffer.limit = buffer.position
        wasted = 0
        meta.setDataSize(buffer.position)
        meta.write(buffer, true)
    }

    // 逐级推进加载状态，-1 表示已关闭
    private fun onSwitchStates(
        lv: Int,
        session: MixedLock.Session = lock.acquire(),
        block: (MixedLock.Session, IOException?) -> Any?
    ): Any? {
        val error = try {
            // Double-checked: the level is compared without the lock, then compared again under
            // the exclusive primary lock. If another thread reached lv first, the lock is
            // released. Otherwise the lock stays held while block runs, and block must unlock the
            // session.
            if (loadedLevel != lv) {
                session.primary().switchTo(MixedLockState.EXCLUSIVE_LOCK)
                if (loadedLevel == lv) {
                    session.primary().release()
                } else if (lv == -1) {
                    loadedLevel = -1
                } else {
                    while (loadedLevel < lv) {
                        when (loadedLevel) {
                            -1 -> {
                                // A closed store refuses to reopen; the IOException is handed to
                                // block rather than thrown.
                                session.primary().release()
                                throw IOException("Closed")
                            }
                            0 -> openFile(session)
                            1 -> if (lv == 2) {
                                resetOffsets(session)
                            }
                            2 -> {
                                map.clear()
                                wasted = 0
                                if (lv == 3) {
                                    repair(session)
                                }
                            }
                        }
                        loadedLevel++
                    }
                }
            }
            null
        } catch (e: IOException) {
            e
        }
        // block always runs, whether the steps succeeded or failed, so it is the only place the
        // session gets unlocked.
        return block(session, error)
    }

    private fun loadAndGet(block: () -> Any?): Any? {
        return onSwitchStates(3/*LOAD*/) { it, e ->
            try {
                var el = e
                if (el == null) {
                    try {
                        // The value reload returns is ignored here; reads never rebuild, they only
                        // pick up entries appended elsewhere.
                        reload(it, true)
                    } catch (e: IOException) {
                        el = e
                    }
                }
                if (el != null) {
                    log.lazyError(el) { "IO failed when sync." }
                }
                // A read or reload failure is only logged, and block still runs against the
                // in-memory map under an inclusive lock.
                it.primary().transition(MixedLockState.INCLUSIVE_LOCK)
                block()
            } finally {
                LockHelper.unlock(it)
            }
        }
    }

    private fun writeMap(clear: Boolean, newMap: Map<String, LazyValue>) {
        if (clear) {
            // rebuild writes the whole merged map, which already contains newMap.
            rebuild()
        } else {
            // Appends at the current position, reserving room for newMap's pairs past it.
            ensureCapacity((buffer.position + newMap.kvPairsSize))
            newMap.forEach { (t, u) ->
                MessageAiCache.write(buffer, t, u)
            }
            meta.setDataSize(buffer.position)
            meta.write(buffer, clear)
        }
    }

    private fun mergeMaps(
        map: MutableMap<String, LazyValue>,
        newMap: Map<String, LazyValue>,
        clear: Boolean,
        changed: ArrayList<String>
    ): Int {
        // This local count shadows the field. The clear path returns 0 because rebuild will reset
        // the field anyway.
        var wasted = 0
        if (clear) {
            val keys = map.keys union newMap.keys
            keys.forEach { key ->
                if (map[key] != newMap[key]) {
                    changed.add(key)
                }
            }
            map.clear()
            map.putAll(newMap)
        } else {
            newMap.forEach { (u, v) ->
                val previous = map.put(u, v)
                if (previous != v) {
                    changed.add(u)
                }
                // Any overwritten key adds waste, even when the new value equals the old one.
                if (previous != null) {
                    ++wasted
                }
            }
        }
        return wasted
    }

    override fun putAll(clear: Boolean, extra: Map<String, LazyValue>, changedKeys: ArrayList<String>): Boolean {
        return onSwitchStates(3) { session, e ->
            try {
                var el = e
                // Both locks are taken exclusively before reload, so no other thread or lock
                // holder can write in between.
                session.primary().switchTo(MixedLockState.EXCLUSIVE_LOCK)
                var reloaded = false
                if (el == null) {
                    try {
                        session.secondary().switchTo(MixedLockState.EXCLUSIVE_LOCK)
                        reloaded = reload(session, true)
                    } catch (e: IOException) {
                        el = e
                    }
                }
                if (el != null) {
                    // On an IO failure, extra is merged into memory only: clear is not honoured,
                    // changedKeys stays empty, and false is returned.
                    map.putAll(extra)
                    log.error(el, "IO failed.")
                } else {
                    val extend = mergeMaps(map, extra, clear, changedKeys)
                    // When nothing changed, nothing is written.
                    if (changedKeys.isEmpty()) {
                        return@onSwitchStates true
                    }
                    try {
                        writeMap(clear || reloaded || isWastedExcessive(extend), extra)
                        // Waste is added only after writeMap succeeds.
                        wasted += extend
                        return@onSwitchStates true
                    } catch (e: IOException) {
                        el = e
                        log.error(el, "IO failed when write sync.")
                    }
                }
                false
            } finally {
                LockHelper.unlock(session)
            }
        } as Boolean
    }

    override fun close() {
        onSwitchStates(-1) { it, _ ->
            try {
                // The file is closed only by the call that moved the level to -1, since only that
                // call still holds the primary lock here.
                if (it.primary().current() != MixedLockState.NO_LOCK && this::mapFile.isInitialized) {
                    mapFile.closeQuietly()
                    buffer.closeQuietly()
                }
            } finally {
                LockHelper.unlock(it)
            }
        }
    }

    override fun getAll(): Map<String, Any?> {
        return loadAndGet {
            // Each LazyValue is resolved while the inclusive lock is held.
            HashMap<String, Any?>(map.size).apply {
                map.forEach {
                    put(it.key, it.value.value)
                }
            }
        } as Map<String, Any?>
    }

    override fun putAllAsync(clear: Boolean, extra: Map<String, LazyValue>, executor: Executor, callback: (List<String>) -> Unit) {
        onSwitchStates(3) { session, e ->
            var el = e
            session.primary().switchTo(MixedLockState.EXCLUSIVE_LOCK)
            var reloaded = false
            if (el == null) {
                try {
                    session.secondary().switchTo(MixedLockState.EXCLUSIVE_LOCK)
                    reloaded = reload(session, true)
                } catch (e: IOException) {
                    el = e
                }
            }
            if (el != null) {
                map.putAll(extra)
                log.error(el, "IO failed.")
            } else {
                val changed = ArrayList<String>()
                val wastedDelta = mergeMaps(map, extra, clear, changed)
                if (changed.isNotEmpty()) {
                    // 写入交给executor，锁在任务结束时释放
                    session.primary().switchTo(MixedLockState.NO_LOCK)
                    executor.execute(
                        WriteAsyncTask(
                            session,
                            reloaded,
                            wastedDelta,
                            changed,
                            clear,
                            extra,
                            callback
                        )
                    )
                    return@onSwitchStates Unit
                }
            }
            LockHelper.unlock(session)
        }
    }

    private inner class WriteAsyncTask(
        private val session: MixedLock.Session,
        private val reloaded: Boolean,
        private val wastedDelta: Int,
        private val changed: ArrayList<String>,
        private val clear: Boolean,
        private val newMap: Map<String, LazyValue>,
        private val callback: (List<String>) -> Unit
    ) : Runnable {

        override fun run() {
            try {
                // The same choice between a full rewrite and an append that putAll makes, run on
                // the executor thread.
                writeMap(clear || reloaded || isWastedExcessive(wastedDelta), newMap)
                wasted += wastedDelta
            } catch (e: IOException) {
                log.error(e, "IO failed when write async.")
            } finally {
                LockHelper.unlock(session)
            }
            // The callback runs after the unlock, even when the write failed.
            callback(changed)
        }
    }

    override fun toString(): String {
        return "KVs(file=$file, multiProcess=$multiProcess, meta=$meta, mapSize=${map.size}, wasted=$wasted)"
    }
}
