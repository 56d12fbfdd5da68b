/*
 * Handles messages on the main looper and holds its owner only through a weak reference.
 */
package com.zendator.library.handler

import android.os.Handler
import android.os.Looper
import android.os.Message

import java.lang.ref.WeakReference

open class UiHandler<T> constructor(t: T) : Handler(Looper.getMainLooper()) {
    private val weakReference = WeakReference(t)
    fun getWRef(): T? = weakReference.get()
    /**
     * True once the owner has been garbage collected.
     */
    fun checkNull(): Boolean {
        return weakReference.get() == null
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
