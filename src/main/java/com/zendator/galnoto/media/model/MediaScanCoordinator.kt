/*
 * Loads the album list and media pages on a background executor and posts the results to the main
 * thread. Album and page loads each have their own CancellationSignal. A load whose signal is
 * canceled delivers nothing. The signal is checked after the background work and again inside the
 * posted block, because cancellation can happen in between. loadPage relies on the caller's
 * MediaPickState for its loading and exhaustion guards. It tags each page with a sequence number
 * and the cursor it started from.
 */
package com.zendator.galnoto.media.model

import android.content.Context
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import app.live.MediaPickState
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.media.beans.Album
import com.zendator.galnoto.media.repository.MediaRepository
import executor.BackgroundExecutor
import to.AlbumLoader
import java.util.concurrent.atomic.AtomicInteger

/**
 * 负责相册与媒体列表的加载（刷新/分页）及取消控制。
 *
 * 核心策略：
 * 1) 页面扫描与相册扫描使用独立 CancellationSignal。
 * 2) loadSeq 为每次分页请求的序号，随结果一并回传。
 * 3) 仅负责数据获取与结果投递，不直接操作 UI 组件。
 */
class MediaScanCoordinator(
    private val albumRepository: AlbumLoader = AlbumLoader(),
    private val mediaRepository: MediaRepository = MediaRepository()
) {

    /**
     * 媒体分页结果载荷，用于回主线程后统一处理 UI 更新。
     */
    data class MediaPagePayload(
        val result: MediaRepository.MediaPageResult,
        val isRefresh: Boolean,
        val albumBucketId: Long,
        val loadSeq: Int,
        val reqCursor: MediaRepository.SingleCursor?
    ) : NotProguard

    // 相册扫描取消句柄。
    private var refreshSignal: CancellationSignal? = null
    // 页面扫描取消句柄。
    private var pageSignal: CancellationSignal? = null
    /**
     * Handler used to deliver album and page results on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    // 分页请求序列；每次发起新分页自增。
    private val loadSeq = AtomicInteger(0)

    /**
     * 取消所有扫描任务并释放取消句柄。
     */
    fun cancelAll() {
        // Background tasks already running see isCanceled and drop their results. Nulling the
        // fields only releases the references.
        refreshSignal?.cancel()
        pageSignal?.cancel()
        refreshSignal = null
        pageSignal = null
    }

    /**
     * 仅取消页面扫描任务，保留相册扫描。
     */
    fun cancelPageScan() {
        pageSignal?.cancel()
        pageSignal = null
    }

    /**
     * 加载相册列表。
     */
    fun loadAlbums(context: Context, mediaType: Int, onLoaded: (List<Album>) -> Unit) {
        // Canceling the previous album scan means only the most recent loadAlbums call can
        // deliver.
        refreshSignal?.cancel()
        val signal = CancellationSignal()
        refreshSignal = signal
        BackgroundExecutor.getInstance().execute {
            val albums = albumRepository.getAlbums(context, mediaType, signal)
            // Skips posting when the load was canceled during the query. The posted block checks
            // again for cancellation that happens before it runs.
            if (signal.isCanceled) return@execute
            mainHandler.post {
                if (!signal.isCanceled) onLoaded(albums)
            }
        }
    }

    /**
     * 加载媒体列表页。
     *
     * @param refresh true 表示刷新首屏；false 表示追加分页。
     */
    fun loadPage(
        context: Context,
        album: Album,
        pageSize: Int,
        refresh: Boolean,
        scanState: MediaPickState,
        onLoaded: (MediaPagePayload) -> Unit
    ) {
        // 加载中或追加模式下已耗尽，直接忽略本次触发。
        if (scanState.isLoading || (scanState.isExhausted && !refresh)) return
        // 提前创建取消句柄并挂到 pageSignal，切album时可提前取消
        val signal = CancellationSignal()
        // Stored before the background work starts, so cancelPageScan or cancelAll can reach this
        // request at once.
        pageSignal = signal
        // Set before the work starts, and nothing in this class clears it. Until the caller resets
        // it, later calls return at the guard above.
        scanState.isLoading = true
        // The cursor is read on the caller's thread and echoed in the payload, so the receiver
        // knows which position this page was loaded from.
        val reqCursor = scanState.cursor
        // The sequence rises per call: the first page gets 1, the next 2. A receiver can therefore
        // tell whether a payload belongs to the latest request.
        val seq = loadSeq.incrementAndGet()
        BackgroundExecutor.getInstance().execute {
            val result = mediaRepository.loadPage(context, album, reqCursor, pageSize, signal)
            if (signal.isCanceled) return@execute
            mainHandler.post {
                if (!signal.isCanceled) {
                    onLoaded(MediaPagePayload(result, refresh, album.bucketId, seq, reqCursor))
                }
            }
        }
    }
}
