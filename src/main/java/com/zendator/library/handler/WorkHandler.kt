/*
 * Handles messages on the given HandlerThread's looper and holds its owner only through a weak
 * reference.
 */
package com.zendator.library.handler

import android.os.Handler
import android.os.HandlerThread
import android.os.Message

import java.lang.ref.WeakReference

/**
 * The thread must already be started, because its looper is read here.
 */
open class WorkHandler<T> constructor(t: T, handlerThread: HandlerThread) :
    Handler(handlerThread.looper) {
    private val weakReference = WeakReference(t)
    fun getWRef(): T? = weakReference.get()
    fun checkNull(): Boolean {
        return weakReference.get() == null
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
