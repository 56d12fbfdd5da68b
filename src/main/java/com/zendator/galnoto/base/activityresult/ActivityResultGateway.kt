/*
 * Turns a start-activity-for-result round trip into a suspend call that returns a typed outcome.
 * The launcher is registered on the caller during construction, so the gateway has to be created
 * before that caller is started. launch stores a single PendingRequest, builds the intent and
 * starts it. The system callback, coroutine cancellation, dispose, a null intent or
 * ActivityNotFoundException each clear pending and resume the stored continuation at most once.
 * Only one request may be in flight; a second launch resolves at once as cancelled.
 */
package com.zendator.galnoto.base.activityresult

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ActivityResultGateway(caller: ActivityResultCaller, private val context: Context) {

    companion object {
        /**
         * Synthetic result fed to parseResult on cancellation or a rejected concurrent launch, so
         * each request maps cancellation through its own parser.
         */
        private val CANCELLED_RESULT = ActivityResult(Activity.RESULT_CANCELED, null)
    }

    // Gateway 管理的构建意图，回调和结束用的
    private class PendingRequest<O : ActivityResultOutcome>(
        private val request: ActivityResultRequest<out O>,
        private val cont: CancellableContinuation<O>
    ) {
        fun completeWithResult(result: ActivityResult) {
            // Skips continuations already cancelled or resumed, so a late system result after
            // cancellation is dropped.
            if (!cont.isActive) return
            cont.resume(request.parseResult(result))
        }

        fun completeUnavailable() {
            if (!cont.isActive) return
            cont.resume(request.unavailable())
        }
    }

    private val launcher: ActivityResultLauncher<Intent> =
        caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSystemResult(result)
        }

    /**
     * Every finish path nulls this before completing, so code resumed by the completion can launch
     * again.
     */
    private var pending: PendingRequest<*>? = null

    private fun finishCancelled() {
        val p = pending ?: return
        pending = null
        p.completeWithResult(CANCELLED_RESULT)
    }

    private fun finishUnavailable() {
        val p = pending ?: return
        pending = null
        p.completeUnavailable()
    }

    private fun onSystemResult(result: ActivityResult) {
        val p = pending ?: return
        pending = null
        p.completeWithResult(result)
    }

    /**
     * Completes an outstanding request as cancelled; does nothing when none is pending.
     */
    fun dispose() { finishCancelled() }

    suspend fun <O : ActivityResultOutcome> launch(request: ActivityResultRequest<out O>): O =
        suspendCancellableCoroutine { cont ->
            if (pending != null) {
                // 防并发：直接让回调用 cancelled 路径完成这次“多余”的请求
                cont.resume(request.parseResult(CANCELLED_RESULT))
                return@suspendCancellableCoroutine
            }

            pending = PendingRequest(request, cont)
            // Clearing pending on cancellation keeps later launches from being rejected as
            // concurrent.
            cont.invokeOnCancellation { finishCancelled() }

            val intent = request.buildIntent(context)
            // No intent means the request cannot be served here, reported as unavailable without
            // launching.
            if (intent == null) {
                finishUnavailable()
                return@suspendCancellableCoroutine
            }

            try {
                // The result arrives later through onSystemResult.
                launcher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                finishUnavailable()
            }
        }
}
