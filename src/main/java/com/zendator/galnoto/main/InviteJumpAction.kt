package com.zendator.galnoto.main

import com.zendator.galnoto.base.mvp.MvpView
import app.launcher.EditInfoNavigator

class InviteJumpAction(
    private val activity: MainTabMvpActivity,
    private val inviteId: String,
    private val callback: MvpView.DialogActionCallback?
) : MvpView.DialogActionCallback {
    override fun onConfirm() {}

    /**
     * Only onCancel does anything. It opens the photo-certify-fail editor (which takes no invite
     * id), then forwards the cancel.
     */
    override fun onCancel() {
        EditInfoNavigator.openEditPhotoCertifyFail(activity)
        callback?.onCancel()
    }
}
