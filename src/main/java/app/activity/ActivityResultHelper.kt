/*
 * Wraps the activity-result callback in a suspend call: launch turns a request into an intent,
 * starts it through a launcher registered in the constructor, and suspends until a result arrives.
 * Only one request is tracked at a time in pending, and each exit path clears pending before
 * resuming, so the next launch can start.
 */
package app.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ActivityResultHelper(
    caller: ActivityResultCaller,
    private val context: Context,
) {

    /**
     * Pairs a request with its suspended caller; the isActive checks skip resuming a continuation
     * that is already resumed or cancelled.
     */
    private class PendingRequest(
        private val request: ActivityResultRequest<*>,
        private val continuation: CancellableContinuation<Any?>,
    ) {
        fun resumeWithResult(result: ActivityResult) {
            if (!continuation.isActive) return
            continuation.resume(request.parseResult(result))
        }

        fun resumeUnavailable() {
            if (!continuation.isActive) return
            continuation.resume(request.unavailable())
        }
    }

    private var pending: PendingRequest? = null

    /**
     * Registered during construction, so the helper must be built while the caller still allows
     * registration, before it is started.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            deliverResult(result)
        }

    fun cancel() {
        deliverEmptyResult()
    }

    suspend fun launch(request: ActivityResultRequest<*>): Any? {
        return suspendCancellableCoroutine { continuation ->
            if (pending != null) {
                continuation.resume(request.parseResult(EMPTY_RESULT))
                return@suspendCancellableCoroutine
            }
            pending = PendingRequest(request, continuation)
            // On coroutine cancellation this clears pending; the resume inside is skipped because
            // the continuation is no longer active.
            continuation.invokeOnCancellation { deliverEmptyResult() }
            val intent = request.buildIntent(context)
            if (intent == null) {
                cancelPending()
            } else {
                try {
                    launcher.launch(intent)
                } catch (_: ActivityNotFoundException) {
                    cancelPending()
                }
            }
        }
    }

    private fun cancelPending() {
        val request = pending ?: return
        this.pending = null
        request.resumeUnavailable()
    }

    private fun deliverResult(result: ActivityResult) {
        val request = pending ?: return
        this.pending = null
        request.resumeWithResult(result)
    }

    private fun deliverEmptyResult() {
        val request = pending ?: return
        this.pending = null
        request.resumeWithResult(EMPTY_RESULT)
    }

    private companion object {
        val EMPTY_RESULT = ActivityResult(Activity.RESULT_CANCELED, null)
    }
}
