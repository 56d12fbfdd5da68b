/*
 * Adapts a dialog action callback to the step chain: cancel completes the step, while confirm does
 * nothing.
 */
package com.zendator.galnoto.main.controller

import com.zendator.galnoto.base.mvp.MvpView

class PermissionStepCallback(
     private val callback: ProceedCallback
) : MvpView.DialogActionCallback {
    override fun onConfirm() {
    }

    override fun onCancel() {
        callback.onStepComplete()
    }
}
