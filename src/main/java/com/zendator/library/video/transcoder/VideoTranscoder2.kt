/*
 * Queues video transcodes to HEVC video with AAC audio and runs them one at a time. It drops
 * frames toward 30 fps when the source reports more than 31 fps, and scales the short side down to
 * 1080 when it is larger. transformation and its returned cancel lambda reach the queue only
 * through posts to the main looper. Requests with the same source path, audio flag and rotation
 * share one Task, so a single export serves all of their callbacks. Only the head of taskQueue can
 * be running, which it shows by a non-null transformer, and each finished or cancelled head starts
 * the next one.
 */
package com.zendator.library.video.transcoder

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import androidx.annotation.OptIn
import androidx.media3.common.Effect
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.effect.FrameDropEffect
import androidx.media3.effect.LanczosResample
import androidx.media3.effect.Presentation
import androidx.media3.effect.ScaleAndRotateTransformation
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import androidx.media3.transformer.VideoEncoderSettings

import java.io.File

object VideoTranscoder2 {
    private const val TARGET_FRAME_RATE = 30f
    private const val TARGET_SHORT_SIDE = 1080

    /**
     * Posting to this handler puts every enqueue and cancel on one thread, because taskQueue and
     * Task have no locking of their own.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The head is the running task or the next one to start; the tasks behind it wait in insertion
     * order.
     */
    private val taskQueue = ArrayDeque<Task>()

    /**
     * Returns at once and calls back later with the output path on success, or the exception
     * message, which may be empty, on failure. The returned lambda withdraws only this request.
     * The shared export stops only when no other request with the same key remains, and calling
     * the lambda after the task has finished does nothing.
     */
    fun transformation(
        context: Context,
        sourcePath: String,
        removeAudio: Boolean = false,
        targetRotation: Int = 0,
        callback: (success: Boolean, pathOrMessage: String) -> Unit
    ): () -> Unit {
        // Keeping the application context means a queued request does not hold on to an Activity.
        val request = Request(
            context = context.applicationContext,
            sourcePath = sourcePath,
            removeAudio = removeAudio,
            targetRotation = targetRotation,
            callback = callback
        )

        mainHandler.post { enqueue(request) }

        return {
            mainHandler.post { cancelRequest(request) }
        }
    }

    private fun enqueue(request: Request) {
        // A duplicate joins the existing task even when it is already running, and then gets that
        // export's result.
        val existingTask = taskQueue.find { it.key == request.key }
        if (existingTask != null) {
            existingTask.requests.add(request)
            return
        }

        val newTask = Task(key = request.key).apply {
            requests.add(request)
        }
        taskQueue.addLast(newTask)
        // Starts nothing unless the new task is the head and nothing is running.
        startNextIfIdle()
    }

    private fun cancelRequest(request: Request) {
        // Request does not override equals, so this matches by identity. A request whose task
        // already finished is in no task, and the call returns.
        val task = taskQueue.find { request in it.requests } ?: return
        task.requests.remove(request)
        if (task.requests.isEmpty()) {
            taskQueue.remove(task)
            // For a task that never started, transformer is null and there is nothing to cancel.
            task.transformer?.cancel()
            task.transformer = null
            // If the removed task was the running head, the next one starts now.
            startNextIfIdle()
        }
    }

    private fun startNextIfIdle() {
        val task = taskQueue.firstOrNull() ?: return
        if (task.transformer != null) return

        try {
            startTask(task)
        } catch (exception: Exception) {
            exception.printStackTrace()
            // finishTask removes the failed head and starts the next one, so a bad source does not
            // stall the queue.
            finishTask(task, success = false, pathOrMessage = exception.message.orEmpty())
        }
    }

    @OptIn(UnstableApi::class)
    private fun startTask(task: Task) {
        // Every request in a task has the same key, so the first one's path, audio flag and
        // rotation stand for all of them.
        val firstRequest = task.requests.first()
        val targetFile = generateTargetFile(firstRequest.context)
        val mediaItem = MediaItem.fromUri(firstRequest.sourcePath)

        val videoWidth: Int
        val videoHeight: Int

        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(firstRequest.sourcePath)
            // Missing or non-numeric values become 0, and then the downscale step below is
            // skipped.
            videoWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
            videoHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
        } catch (exception: Exception) {
            exception.printStackTrace()
            // The task is finished here, and the finally block still releases the retriever.
            finishTask(task, success = false, pathOrMessage = exception.message.orEmpty())
            return
        } finally {
            mediaMetadataRetriever.release()
        }

        val videoEffects = mutableListOf<Effect>()
        // readFrameRate returns 0 when the rate is unknown, so no frames are dropped. A 60 fps
        // source drops to 30, while a 31 fps source is kept.
        if (readFrameRate(firstRequest.sourcePath) > 31f) videoEffects.add(FrameDropEffect.createDefaultFrameDropEffect(TARGET_FRAME_RATE))

        // A targetRotation of 90 becomes 270 degrees, and 270 becomes 90.
        if (firstRequest.targetRotation != 0) {
            videoEffects.add(
                ScaleAndRotateTransformation.Builder()
                    .setRotationDegrees((360 - firstRequest.targetRotation).toFloat())
                    .build()
            )
        }

        // Example: for 3840x2160, scaledLongSide = 3840*1080/2160 = 1920. The frame is fitted into
        // a 1920x1920 box, keeping its aspect ratio, and Presentation then fixes the short side at
        // 1080, giving 1920x1080. The integer division truncates, so 2000x1441 gives 1498.
        if (minOf(videoWidth, videoHeight) > TARGET_SHORT_SIDE) {
            val scaledLongSide = maxOf(videoWidth, videoHeight) * TARGET_SHORT_SIDE / minOf(videoWidth, videoHeight)
            videoEffects.add(LanczosResample.scaleToFit(scaledLongSide, scaledLongSide))
            videoEffects.add(Presentation.createForShortSide(TARGET_SHORT_SIDE))
        }

        // The first list holds audio processors and is left empty.
        val presentation = Effects(
            emptyList(),
            videoEffects
        )

        val editedMediaItem = EditedMediaItem.Builder(mediaItem)
            .setRemoveAudio(firstRequest.removeAudio)
            .setEffects(presentation).build()

        // Both outcomes go through finishTask, which ignores a task that cancelRequest has already
        // removed.
        val listener = object : Transformer.Listener {
            override fun onCompleted(composition: Composition, result: ExportResult) {
                finishTask(task, success = true, pathOrMessage = targetFile.path)
            }

            override fun onError(composition: Composition, result: ExportResult, exception: ExportException) {
                finishTask(task, success = false, pathOrMessage = exception.message.orEmpty())
            }
        }

        val transformer = Transformer.Builder(firstRequest.context)
            .setEncoderFactory(
                DefaultEncoderFactory.Builder(firstRequest.context)
                    .setRequestedVideoEncoderSettings(
                        VideoEncoderSettings.Builder()
                            .setBitrate(2 * 1024 * 1024) // 2 Mbps
                            .build()
                    )
                    .build()
            )
            .setVideoMimeType("video/hevc")
            .setAudioMimeType("audio/mp4a-latm")
            .setPortraitEncodingEnabled(true)
            .addListener(listener)
            .build()

        // This is set before start so a re-entrant startNextIfIdle sees the task as started and does
        // not start it twice.
        task.transformer = transformer
        transformer.start(editedMediaItem, targetFile.path)
    }

    private fun finishTask(task: Task, success: Boolean, pathOrMessage: String) {
        // A task that is no longer queued, because it was cancelled or already finished, is
        // skipped, so its callbacks fire at most once.
        if (!taskQueue.remove(task)) return

        task.transformer = null
        // The callbacks run after the task has left the queue, so a cancel posted from inside one
        // finds nothing to cancel.
        val callbacks = task.requests.map { it.callback }
        task.requests.clear()

        callbacks.forEach { callback ->
            callback(success, pathOrMessage)
        }

        // The next task starts only after every callback of this task has run.
        startNextIfIdle()
    }

    private fun generateTargetFile(context: Context): File {
        return File(
            context.externalCacheDir,
            "transcoded_${SystemClock.elapsedRealtime()}.mp4"
        ).apply {
            parentFile?.mkdirs()
            // Creates an empty file now; the transformer then writes the export to this path.
            if (!exists()) createNewFile()
        }
    }

    /**
     * Returns the frame rate of the first video track, or 0 when there is no video track, the
     * track has no rate, or the extractor fails.
     */
    private fun readFrameRate(sourcePath: String): Float {
        val mediaExtractor = MediaExtractor()
        return try {
            mediaExtractor.setDataSource(sourcePath)
            for (trackIndex in 0 until mediaExtractor.trackCount) {
                val format = mediaExtractor.getTrackFormat(trackIndex)
                val mimeType = format.getString(MediaFormat.KEY_MIME) ?: continue
                if (!mimeType.startsWith("video/")) continue

                if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    // KEY_FRAME_RATE may be stored as an integer or a float, and getInteger throws
                    // on a float entry, so the code falls back to getFloat.
                    return try {
                        format.getInteger(MediaFormat.KEY_FRAME_RATE).toFloat()
                    } catch (_: Exception) {
                        format.getFloat(MediaFormat.KEY_FRAME_RATE)
                    }
                }
                // Only the first video track is looked at, even when it has no rate.
                break
            }
            0f
        } catch (exception: Exception) {
            exception.printStackTrace()
            0f
        } finally {
            try {
                // An error from release is swallowed so that it does not replace the value being
                // returned.
                mediaExtractor.release()
            } catch (_: Exception) {
            }
        }
    }

    private class Request(
        val context: Context,
        val sourcePath: String,
        val removeAudio: Boolean,
        val targetRotation: Int,
        val callback: (success: Boolean, pathOrMessage: String) -> Unit
    ) {
        /**
         * Two requests share a task only when all three parts match, for example
         * "/sdcard/a.mp4|false|90".
         */
        val key: String = "$sourcePath|$removeAudio|$targetRotation"
    }

    private class Task(
        val key: String
    ) {
        /**
         * Non-null from just before start until the task finishes or is cancelled, and its
         * presence is what blocks the queue.
         */
        var transformer: Transformer? = null
        val requests = mutableListOf<Request>()
    }
}
