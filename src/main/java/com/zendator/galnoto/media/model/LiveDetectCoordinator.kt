/*
 * Finds JPEG media in the visible slice of a list that has no live-photo result yet, checks them
 * on a background executor and delivers the result on the main thread. detectRange converts
 * adapter indexes to model indexes and registers each id in inFlightIds, so repeated scrolls do
 * not submit it again. It then hands the batch to dispatchLoad. dispatchLoad compares the session
 * and bucket captured at submit time with their current values and drops stale results. In both
 * branches it removes the batch's ids from inFlightIds. clearPending only empties that set.
 */
package com.zendator.galnoto.media.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.media.beans.ImageMedia
import executor.BackgroundExecutor
import to.SpecialMediaChecker
import java.util.concurrent.ConcurrentHashMap

/**
 * 负责“可见区间 Live Photo 检测”的调度与回调收敛。
 *
 * 设计目标：
 * 1) 过滤候选项：仅对 JPEG 且尚未识别出 livePhoto 的媒体发起检测。
 * 2) 去重：同一 mediaId 只允许一个在途任务。
 * 3) 回调校验：使用 sessionId + bucketId 确认回调仍属于当前相册上下文。
 */
class LiveDetectCoordinator {

    /**
     * 检测结果载荷。
     * result 以 mediaId -> isLive 的形式回传，idToModelIndex 给出 mediaId 对应的列表索引。
     */
    data class LiveDetectPayload(
        val result: Map<Long, Boolean>,
        val ids: List<Long>,
        val supportCapture: Boolean,
        val idToModelIndex: Map<Long, Int>
    ) : NotProguard

    /**
     * dispatchLoad posts through this handler, so getSessionId, getCurrentBucketId and onResult
     * are called on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    // 同一 mediaId 的在途检测去重。
    private val inFlightIds = ConcurrentHashMap<Long, Boolean>()

    /**
     * 仅清理去重状态，不影响已发起请求的回调判定逻辑。
     */
    fun clearPending() {
        // After clearing, an id whose request is still running can be submitted again by the next
        // detectRange. The earlier request's completion will still remove that id.
        inFlightIds.clear()
    }

    /**
     * 根据可见区间发起 Live Photo 检测。
     *
     * @param context 检测所用的上下文。
     * @param mediaList 当前用于渲染的列表模型（含拍摄项偏移场景）。
     * @param firstVisible 可见区间起始索引（adapter 坐标）。
     * @param lastVisible 可见区间终止索引（adapter 坐标）。
     * @param supportCapture 是否包含拍摄项偏移（-1）。
     * @param enableDetect 是否启用检测。
     */
    fun detectRange(
        context: Context,
        mediaList: List<*>,
        firstVisible: Int,
        lastVisible: Int,
        supportCapture: Boolean,
        enableDetect: Boolean,
        getSessionId: () -> Long,
        getCurrentBucketId: () -> Long?,
        onResult: (LiveDetectPayload) -> Unit
    ) {
        if (!enableDetect) return
        // With the capture item, adapter index 0 is not media, so adapter range 0..10 becomes
        // model range 0..9, with start clamped from -1 to 0.
        val offset = if (supportCapture) 1 else 0
        // 将 adapter 坐标转换为 model 坐标，并做边界收敛。
        val start = (firstVisible - offset).coerceAtLeast(0)
        // An empty list gives end = -1, so the start > end check below returns without work.
        val end = (lastVisible - offset).coerceAtMost(mediaList.size - 1)
        if (start > end) return
        val candidateIds = ArrayList<Long>(end - start + 1)
        val idToModelIndex = HashMap<Long, Int>()
        for (i in start..end) {
            // getOrNull and the safe cast skip out-of-range indexes and non-ImageMedia entries,
            // such as headers.
            val media = mediaList.getOrNull(i) as? ImageMedia ?: continue
            // livePhoto 已有结果时无需重复识别。
            if (media.livePhoto != null) continue
            if (!isJpegFormat(media.format)) continue
            val mediaId = media.mediaId ?: continue
            // 原子去重，同一 mediaId 只登记一次。
            if (inFlightIds.putIfAbsent(mediaId, true) != null) continue
            candidateIds.add(mediaId)
            idToModelIndex[mediaId] = i
        }
        if (candidateIds.isEmpty()) return
        // Session and bucket are captured on the calling thread before the background work. The
        // posted callback compares these snapshots with the suppliers' values at delivery time.
        val sessionId = getSessionId()
        val bucketId = getCurrentBucketId()
        BackgroundExecutor.getInstance().execute {
            dispatchLoad(
                context,
                candidateIds,
                this,
                sessionId,
                getSessionId,
                bucketId,
                getCurrentBucketId,
                onResult,
                supportCapture,
                idToModelIndex
            )
        }
    }

    companion object {
        /**
         * Runs on the background thread. It blocks on the check and then posts the validation and
         * delivery step to the main thread.
         */
        internal fun dispatchLoad(
            context: Context,
            ids: ArrayList<Long>,
            coordinator: LiveDetectCoordinator,
            sessionId: Long,
            getSessionId: () -> Long,
            bucketId: Long?,
            getCurrentBucketId: () -> Long?,
            onResult: (LiveDetectPayload) -> Unit,
            supportCapture: Boolean,
            idToModelIndex: Map<Long, Int>
        ) {
            // 实际评估放在 SpecialMediaChecker 内执行，完成后回主线程收敛。
            val result = SpecialMediaChecker.checkSpecialMedia(context, ids)
            coordinator.mainHandler.post {
                val sessionChanged = sessionId != getSessionId()
                // The bucket id may be null, and null compared with null counts as unchanged.
                val bucketChanged = bucketId != getCurrentBucketId()
                // 会话或相册已失效时，结果直接丢弃，清理 inFlight 后退出。
                if (sessionChanged || bucketChanged) {
                    for (id in ids) coordinator.inFlightIds.remove(id)
                    return@post
                }
                // The ids are removed only after onResult returns, so during the callback this
                // batch still counts as in flight.
                onResult.invoke(LiveDetectPayload(result, ids, supportCapture, idToModelIndex))
                for (id in ids) coordinator.inFlightIds.remove(id)
            }
        }

        // 仅 JPEG 才进入检测流程。
        private fun isJpegFormat(format: String?): Boolean {
            // equals on a nullable String returns false for a null format, so media without a
            // format is skipped.
            return format.equals("image/jpeg", ignoreCase = true)
                    || format.equals("image/jpg", ignoreCase = true)
        }
    }
}
