package com.zendator.galnoto.main.controller

/**
 * Told by a permission step that it is done, so the runner (or the window that started it) goes on.
 */
interface ProceedCallback {
    fun onStepComplete()
}
