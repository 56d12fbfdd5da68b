/*
 * Runs a fixed array of permission steps in order. The runner acts as each step's ProceedCallback,
 * so a finished step increments stepIndex and starts the next one. After the last step, the
 * caller's callback is notified on the main thread.
 */
package com.zendator.galnoto.main.controller

import android.os.Handler
import android.os.Looper
import com.zendator.galnoto.main.MainTabMvpActivity

class PermissionStepRunner(
    private val relationActivity: MainTabMvpActivity
) : ProceedCallback {
    private val steps = arrayOf(NotificationPermissionStep())
    private var stepIndex = 0
    private var callback: ProceedCallback? = null

    fun start(callback: ProceedCallback) {
        this.callback = callback
        runNextStep()
    }

    // Runs the current step; once all steps are done the callback is notified on the main thread.
    private fun runNextStep() {
        if (stepIndex < steps.size) {
            steps[stepIndex].execute(this, relationActivity)
        } else {
            // Posting defers the final notification even when every step finished synchronously,
            // for example when notifications were already enabled.
            Handler(Looper.getMainLooper()).post { notifyCallback(this) }
        }
    }

    private fun notifyCallback(runner: PermissionStepRunner) {
        runner.callback?.onStepComplete()
    }

    override fun onStepComplete() {
        stepIndex++
        runNextStep()
    }
}
