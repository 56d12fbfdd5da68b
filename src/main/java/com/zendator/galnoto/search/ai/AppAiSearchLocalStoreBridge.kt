/*
 * Persists a small AI search state, placeholder cursors per pool plus recent query history, as
 * JSON in one file. Reads fall back to a default snapshot on any failure, while each mutation
 * reads, transforms, sanitizes and rewrites the file as one step. All IO runs on the injected
 * dispatcher under one mutex, so operations on the same instance never interleave. Writes go to a
 * sibling temp file that is synced and then renamed over the target.
 */
package com.zendator.galnoto.search.ai

import com.google.gson.Gson
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.search.ai.bridge.AiSearchLocalStoreBridge
import com.zendator.galnoto.search.ai.model.AiSearchInputRules
import com.zendator.galnoto.search.ai.model.AiSearchLocalSnapshot
import com.zendator.galnoto.search.ai.model.AiSearchPlaceholderPool
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * AI 搜索本地快照存储桥接。
 *
 * 负责把占位符索引与查询历史持久化到快照文件，供 AI 搜索域模型层直接复用，不向外暴露底层 IO 细节。
 * 所有文件读写都在 [ioDispatcher] 上执行，并通过单一 [Mutex] 保证同一时刻只有一条
 * 链路在读写状态文件。
 *
 * @param snapshotPathProvider 延迟读取快照文件路径。
 * @param ioDispatcher 执行 AI 搜索状态文件读写的 IO 调度器。
 * @param gson JSON 序列化器。
 */
class AppAiSearchLocalStoreBridge(
    private val snapshotPathProvider: () -> String = {
        GalnoToApplication.getInstance().mediaManager.aiSearchSnapshotPath
    },
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val gson: Gson = Gson(),
) : AiSearchLocalStoreBridge {
    // Mutex is not reentrant, so code already holding it must use the private file helpers, never
    // the public suspend methods.
    private val mutex = Mutex()

    /**
     * 描述：获取 AI 搜索本地状态快照。
     */
    override suspend fun readSnapshot(): AiSearchLocalSnapshot = withContext(ioDispatcher) {
        mutex.withLock {
            // The path is resolved on every call, so a changed path takes effect on the next
            // access.
            readSnapshotFile(File(snapshotPathProvider.invoke()))
        }
    }

    /**
     * 描述：更新指定候选池的占位符游标。
     */
    override suspend fun savePlaceholderIndex(
        pool: AiSearchPlaceholderPool,
        index: Int,
    ): Result<AiSearchLocalSnapshot> = mutateSnapshot { snapshot ->
        snapshot.copy(
            lastMaleUserPlaceholderIndex = if (pool == AiSearchPlaceholderPool.MALE_USER) index else snapshot.lastMaleUserPlaceholderIndex,
            lastFemaleUserPlaceholderIndex = if (pool == AiSearchPlaceholderPool.FEMALE_USER) index else snapshot.lastFemaleUserPlaceholderIndex,
            lastFallbackPlaceholderIndex = if (pool == AiSearchPlaceholderPool.FALLBACK) index else snapshot.lastFallbackPlaceholderIndex,
        )
    }

    /**
     * 描述：把查询事实并入最近查询历史。
     */
    override suspend fun recordQuery(finalQuery: String): Result<AiSearchLocalSnapshot> =
        mutateSnapshot { snapshot ->
            snapshot.copy(
                history = AiSearchInputRules.buildRecentQueries(
                    history = snapshot.history,
                    finalQuery = finalQuery,
                ),
            )
        }

    /**
     * 描述：把本地历史恢复到空列表状态。
     */
    override suspend fun clearHistory(): Result<AiSearchLocalSnapshot> = mutateSnapshot { snapshot ->
        snapshot.copy(history = emptyList())
    }

    /**
     * 描述：基于当前快照执行一次原子修改，并把结果立即写回文件。
     */
    private suspend fun mutateSnapshot(
        transform: (AiSearchLocalSnapshot) -> AiSearchLocalSnapshot,
    ): Result<AiSearchLocalSnapshot> = withContext(ioDispatcher) {
        mutex.withLock {
            // Transform, serialization or file replacement errors become a failed Result; the lock
            // is still released.
            runCatching {
                val file = File(snapshotPathProvider.invoke())
                // Reads the file directly, because calling readSnapshot here would wait on the
                // lock this coroutine already holds and suspend forever.
                val current = readSnapshotFile(file)
                // Sanitizing after the transform keeps every written snapshot at version 1 with
                // normalized history, whatever the transform returned.
                val updated = sanitizeSnapshot(transform(current))
                writeSnapshotFile(file, updated)
                updated
            }
        }
    }

    /**
     * 描述：从快照文件读取当前状态；文件不存在或读取、解析失败时回退到空快照。
     */
    private fun readSnapshotFile(file: File): AiSearchLocalSnapshot = runCatching {
        // A missing path or a directory yields the default snapshot, so the first mutation starts
        // from defaults.
        if (!file.isFile) {
            AiSearchLocalSnapshot()
        } else {
            // Gson returns null for empty text and can leave declared non-null fields null, which
            // sanitizeSnapshot tolerates.
            sanitizeSnapshot(
                gson.fromJson(
                    file.readText(Charsets.UTF_8),
                    AiSearchLocalSnapshot::class.java,
                ),
            )
        }
    }.getOrElse { AiSearchLocalSnapshot() }

    /**
     * 描述：规整历史记录并把版本号设为 1；快照为空时返回默认快照。
     */
    private fun sanitizeSnapshot(snapshot: AiSearchLocalSnapshot?): AiSearchLocalSnapshot {
        if (snapshot == null) {
            return AiSearchLocalSnapshot()
        }
        // The version is overwritten rather than checked, so a file with any other version is read
        // as version 1.
        return snapshot.copy(
            version = 1,
            history = AiSearchInputRules.normalizeHistory(snapshot.history ?: emptyList()),
        )
    }

    /**
     * 描述：把状态快照原子写回到目标文件。
     */
    private fun writeSnapshotFile(file: File, snapshot: AiSearchLocalSnapshot) {
        val parent = file.parentFile ?: error("AI search snapshot has no parent directory")
        if (!parent.exists() && !parent.mkdirs()) {
            error("Unable to create AI search snapshot directory")
        }
        // Uses one fixed temp name beside the target; a leftover from an earlier failed write is
        // truncated by the next one.
        val tempFile = File(parent, "${file.name}.tmp")
        FileOutputStream(tempFile, false).use { outputStream ->
            OutputStreamWriter(outputStream, StandardCharsets.UTF_8).use { writer ->
                writer.write(gson.toJson(snapshot))
                writer.flush()
                // Flushing moves the JSON into the stream and sync forces it to disk before the
                // rename makes it visible.
                outputStream.fd.sync()
            }
        }
        // On failure the temp file is removed and the error reaches the caller as a failed Result
        // from mutateSnapshot.
        if (!tempFile.renameTo(file)) {
            tempFile.delete()
            error("Unable to replace AI search snapshot")
        }
    }
}
