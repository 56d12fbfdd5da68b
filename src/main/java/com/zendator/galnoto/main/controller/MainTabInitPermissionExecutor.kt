/*
 * Runs permission steps one at a time and passes itself as each step's callback, so every
 * onEndCallback advances jobIndex and starts the next step. After the last step, the caller's
 * callback is posted to the main looper.
 */
package com.zendator.galnoto.main.controller

import android.os.Handler
import android.os.Looper
import com.zendator.galnoto.main.MainTabMvpActivity

class MainTabInitPermissionExecutor(private val relationActivity: MainTabMvpActivity): PermissionExecutorCallback {
    /**
     * This index is never reset, so calling execute again after the chain has finished goes
     * straight to the final callback.
     */
    private var jobIndex=0
    private val job = arrayOf(
        NotificationPermissionExecutor(),

        //TODO 如果需要增加步骤 可以在这里加
    )
    private fun executeInternal() {
        if (jobIndex < job.size) {
            job[jobIndex].execute(this, relationActivity)
        } else {
            // The final callback runs on a later main-thread turn, even if the last step ended
            // synchronously or on another thread.
            Handler(Looper.getMainLooper()).post {
                callback?.onEndCallback()
            }
        }
    }
    private var callback:PermissionExecutorCallback?=null
    fun execute(callback: PermissionExecutorCallback) {
        this.callback=callback
        executeInternal()
    }

    override fun onEndCallback() {
        jobIndex++
        executeInternal()
    }
}
