/*
 * Runs one permission request at a time as a suspending call, driving a PermissionFlow through one
 * or more system permission dialogs. request asks the flow whether anything needs asking; if so,
 * it stores a PendingRequest and launches the first step. Each dialog result goes to handleGrants,
 * which either launches the flow's next step or ends the request. Every exit, whether a result,
 * cancel() or coroutine cancellation, passes through finish. The launcher is registered in the
 * constructor, so the gateway must be built before the caller is started.
 */
package com.zendator.galnoto.base.permission

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class PermissionGateway(
    caller: ActivityResultCaller,
    activity: ComponentActivity,
    private val scope: CoroutineScope,
    private val probe: PermissionChecker = ActivityPermissionProbe(activity)
) {

    /**
     * Banner drawn over the system dialog; null hides it, and the read-only banner property
     * exposes it as Compose State.
     */
    private val _banner = mutableStateOf<PermissionBanner?>(null)
    val banner: State<PermissionBanner?> = _banner

    private var launchJob: Job? = null

    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        caller.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { grants -> handleGrants(grants) }

    /**
     * Set by request and cleared only in finish, so it is non-null exactly while a request is
     * waiting on a dialog.
     */
    private var pending: PendingRequest? = null

    private fun finish(result: PermissionResult) {
        launchJob?.cancel()
        _banner.value = null

        // Clearing pending before resuming makes a second finish, such as invokeOnCancellation
        // after cancel(), return here without touching the continuation.
        val target = pending ?: return
        pending = null

        // When finish runs from invokeOnCancellation, the continuation is already cancelled, so it
        // is resumed only while still active.
        if (target.cont.isActive)
            target.cont.resume(result)
    }

    private fun launchStep(step: PermissionStep, banner: PermissionBanner?) {
        // Drops any earlier delayed banner so a stale one cannot appear later; follow-up steps
        // pass null and show no banner.
        launchJob?.cancel()

        if (banner != null) {
            /**
             * Shows the banner shortly after the system dialog is requested
             */
            launchJob = scope.launch {
                // The banner appears 200 ms after the dialog is launched, unless finish or a new
                // step cancels this job first.
                delay(BANNER_DELAY_MS)
                _banner.value = banner
            }
        }

        permissionLauncher.launch(step.permissions.toTypedArray())
    }

    private fun handleGrants(grants: Map<String, Boolean>) {
        // Results that arrive with no pending request, for example after cancel(), are ignored.
        val target = pending ?: return

        when (val result = target.strategy.startStep(target.currentStep, grants, probe)) {
            StepOutcome.Granted -> finish(PermissionResult.Granted)

            StepOutcome.Denied -> finish(PermissionResult.Denied)

            StepOutcome.PermanentlyDenied -> finish(PermissionResult.PermanentlyDenied)

            is StepOutcome.Next -> {
                target.currentStep = result.step
                launchStep(result.step, null)
            }
        }
    }

    fun cancel() {
        finish(PermissionResult.Cancelled)
    }

    suspend fun request(strategy: PermissionFlow): PermissionResult =
        suspendCancellableCoroutine { cont ->

            if (pending != null) {
                cont.resume(PermissionResult.Cancelled)
                return@suspendCancellableCoroutine
            }

            when (val s = strategy.beginSession(probe)) {
                // Nothing needs asking, so the call resumes with Granted without launching any
                // dialog.
                PreCheckResult.AlreadySatisfied,
                PreCheckResult.NotApplicable -> cont.resume(PermissionResult.Granted)

                is PreCheckResult.NeedsRequest -> {
                    pending = PendingRequest(
                        strategy = strategy,
                        cont = cont,
                        currentStep = s.initialStep
                    )

                    // Cancelling the caller's coroutine clears pending and the banner, so a later
                    // request can start.
                    cont.invokeOnCancellation {
                        finish(PermissionResult.Cancelled)
                    }

                    launchStep(s.initialStep, strategy.banner)
                }
            }
        }

    private class PendingRequest(
        val strategy: PermissionFlow,
        val cont: CancellableContinuation<PermissionResult>,
        var currentStep: PermissionStep
    )

    companion object {
        private const val BANNER_DELAY_MS = 200L
    }
}
