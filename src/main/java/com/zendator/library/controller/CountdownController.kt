/*
 * Drives a one-second repeating tick on the main thread. start queues message 0, and each handled
 * message requeues itself before notifying the listener with false. stop removes the pending
 * message, which ends the loop.
 */
package com.zendator.library.controller

import android.os.Message

import androidx.annotation.MainThread

import com.zendator.library.handler.UiHandler

/**
 * 倒计时控制器，常规性的操作。
 */
@MainThread
open class CountdownController(
    protected val onCountdownListener: OnCountdownListener
) {

    private val mainHandler = MyHandler(this)

    open fun start() {
        // Without this check, repeated start calls would run parallel tick chains.
        if (!mainHandler.hasMessages(0)) {
            mainHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    open fun stop() {
        mainHandler.removeMessages(0)
    }

    interface OnCountdownListener {
        fun onCountdown(isResume:Boolean)
    }

    /**
     * 单独类控制，避免UI Handler内存溢出。
     */
    class MyHandler(countdownController: CountdownController) :
        UiHandler<CountdownController>(countdownController) {

        override fun handleMessage(msg: Message) {
            //如果为null，内存不够的情况下GC自然会帮我们回收
            if (checkNull()) {
                return
            }
            getWRef()!!.mainHandler.sendEmptyMessageDelayed(0, 1000)
            getWRef()!!.onCountdownListener.onCountdown(false)
        }

    }
}
