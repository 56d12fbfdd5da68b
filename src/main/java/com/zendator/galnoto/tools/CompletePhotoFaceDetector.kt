/*
 * Runs face detection on image paths in the background, caches each path's yes/no answer, and
 * tells one waiting caller whether any of a set of paths contains a face. addImage starts a job
 * per path on a main-thread scope, so the maps and the pending list are updated on the main
 * dispatcher. checkImages answers from the cache at once, or records which paths are still
 * running. When each job ends it calls checkPendingDone, which delivers the final answer.
 * detectFace turns the listener-based detector into a suspend call; success, the listener, the
 * timeout and cancellation race, and one shared flag lets only the first of them resume.
 */
package com.zendator.galnoto.tools

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import com.zendator.library.image.FacePoseController
import app.util.ImageUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object CompletePhotoFaceDetector : CoroutineScope {
    private val scope: CoroutineScope = MainScope()
    private val detectorLazy = lazy { FacePoseController() }
    private val jobs: MutableMap<String, Job> = LinkedHashMap()
    private val results: MutableMap<String, Boolean> = LinkedHashMap()
    private val pendingPaths: MutableList<String?> = ArrayList<String?>()
    private var pendingCallback: ((Boolean?) -> Unit)? = null

    /**
     * Only paths from the current check count. A true answer ends the check at once. A false or
     * null answer ends it only when it is the last pending path, so failures count as no face.
     * Example: pending [a, b], a ends false, then b ends true, and the callback gets true.
     */
    private fun checkPendingDone(path: String?, found: Boolean?) {
        if (!pendingPaths.remove(path)) {
            return
        }
        if (found == true) {
            if (pendingCallback != null) {
                pendingCallback!!.invoke(true)
                pendingCallback = null
            }
        } else if (pendingPaths.isEmpty()) {
            if (pendingCallback != null) {
                pendingCallback!!.invoke(false)
                pendingCallback = null
            }
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val faceDetector: FacePoseController
        get() = detectorLazy.value

    /**
     * Resolves to true or false, or to null when decoding fails or the timeout fires first.
     */
    private suspend fun detectFace(path: String?): Boolean? {
        return suspendCancellableCoroutine<Boolean?>(block = { cont ->
            val handler: Handler = Handler(Looper.getMainLooper())
            val finished: AtomicBoolean = AtomicBoolean(false)
            val finish: (Boolean?) -> Unit = { result ->
                if (finished.compareAndSet(false, true)) {
                    // Clearing the handler also drops the pending timeout.
                    handler.removeCallbacksAndMessages(null)
                    if (cont.isActive) cont.resume(result)
                }
            }
            cont.invokeOnCancellation(CancelCallback(finished, handler))
            // Gives up with no result after five seconds
            handler.postDelayed(TimeoutRunnable(finished, handler, cont), 5000L)
            val bitmap = try {
                // Decoding runs on the IO thread picked by addImage; a missing path or a decode
                // error becomes a null bitmap.
                ImageUtils.decodeCompressed(path!!, 1600)
            } catch (ignored: Exception) {
                null
            }
            if (bitmap == null) {
                finish.invoke(null)
            } else {
                faceDetector.detect(bitmap, FaceListener(finished, handler, cont))
            }
        })
    }

    /**
     * Paths that already have an answer or a running job are skipped.
     */
    fun addImage(path: String?) {
        if (path == null || path.length == 0) {
            return
        }
        if (results.get(path) != null) {
            return
        }
        if (jobs.containsKey(path)) {
            return
        }
        // Starting a new job drops any check in progress, and its callback is never called.
        pendingPaths.clear()
        pendingCallback = null
        jobs.put(path, scope.launch(block = {
            try {
                val hasFace = withContext(Dispatchers.IO, block = {
                    detectFace(path)
                })
                jobs.remove(path)
                // Null answers are not cached, so a later addImage can retry the path.
                if (hasFace != null) {
                    results.put(path, hasFace)
                }
                checkPendingDone(path, hasFace)
            } catch (e: CancellationException) {
                val current = jobs.get(path)
                // A newer job for the same path is left alone. After removeImage or cancelAll the
                // entry is already gone, so current is null.
                if (current == null || current === coroutineContext[Job]) {
                    jobs.remove(path)
                    checkPendingDone(path, null)
                }
                // Rethrowing keeps the coroutine in the cancelled state.
                throw e
            } catch (e: Exception) {
                jobs.remove(path)
                checkPendingDone(path, null)
            }
        }))
    }

    /**
     * The callback can run twice: null first, then the final answer from checkPendingDone.
     */
    fun checkImages(paths: MutableList<String?>, callback: (Boolean?) -> Unit) {
        // Jobs for paths outside the new set are cancelled.
        for (job in jobs.keys) {
            if (!paths.contains(job)) {
                val j = jobs.get(job)
                j?.cancel(null)
            }
        }

        pendingPaths.clear()
        pendingCallback = callback
        for (path in paths) {
            val found = results.get(path)
            // One cached true answers the whole set, and no later answer follows.
            if (found == true) {
                callback.invoke(true)
                pendingCallback = null
                return
            }
            // Paths with no answer and no job are ignored, so they cannot hold the check open.
            if (found == null && jobs.containsKey(path)) {
                pendingPaths.add(path)
            }
        }
        if (pendingPaths.isEmpty()) {
            if (pendingCallback != null) {
                pendingCallback!!.invoke(false)
                pendingCallback = null
            }
        } else {
            // null: detection still running, the final answer follows later
            if (pendingCallback != null) {
                pendingCallback!!.invoke(null)
            }
        }
    }

    fun cancelAll() {
        // The screen that waits is going away, so its check is dropped before the jobs end.
        pendingPaths.clear()
        pendingCallback = null
        for (j in jobs.values) {
            j.cancel(null)
        }
        jobs.clear()
    }

    fun removeImage(path: String?) {
        if (path == null || path.length == 0) {
            return
        }
        // The entry is removed before cancelling, so the job's cancel handler finds no entry and
        // calls checkPendingDone with null.
        val job = jobs.remove(path)
        if (job != null) {
            job.cancel(null)
        }
    }

    /**
     * Marks the detection finished on cancellation, so a late listener or timeout cannot resume
     * the continuation.
     */
    internal class CancelCallback(private val finished: AtomicBoolean, private val handler: Handler) :
        Function1<Throwable?, Unit> {
        override fun invoke(cause: Throwable?): Unit {
            onCancelled(cause)
        }

        fun onCancelled(ignored: Throwable?) {
            finished.set(true)
            handler.removeCallbacksAndMessages(null)
        }
    }

    class FaceListener(private val finished: AtomicBoolean, private val handler: Handler, private val cont: CancellableContinuation<Boolean?>) :
        FacePoseController.OnFacePostDetectListener {
        override fun onSuccess(detectType: Int, faceRect: Rect, yaw: Float, roll: Float) {
            finish(true)
        }

        override fun onFailure(detectType: Int, code: Int) {
            // Only codes 1 and 3 count as no face. Any other failure code reports true.
            if (code == 1 || code == 3) {
                finish(false)
                return
            }
            finish(true)
        }

        private fun finish(result: Boolean?) {
            if (!finished.compareAndSet(false, true)) {
                return
            }
            handler.removeCallbacksAndMessages(null)
            if (cont.isActive) {
                cont.resume(result)
            }
        }
    }

    /**
     * Takes the shared flag like the listener does, so a timeout after a result does nothing.
     */
    internal class TimeoutRunnable(private val finished: AtomicBoolean, private val handler: Handler, private val cont: CancellableContinuation<Boolean?>) :
        Runnable {
        override fun run() {
            if (!finished.compareAndSet(false, true)) {
                return
            }
            handler.removeCallbacksAndMessages(null)
            if (cont.isActive) {
                cont.resume(null)
            }
        }
    }
}
