/*
 * Handles the two buttons of an important window. Cancel only dismisses it, while confirm
 * dismisses it and hands over a follow-up action that is chosen by type.
 */
package com.zendator.galnoto.main

import com.zendator.galnoto.base.mvp.MvpView
import window.tags.ImportantWindowCallback

class CertifyGateCallback(
    private val type: Int,
    private val activity: MainTabMvpActivity,
    private val inviteId: String,
    private val callback: MvpView.DialogActionCallback?
) : ImportantWindowCallback {
    override fun onCancel() {
        // Closing skips both follow-up actions that onConfirm would hand to the dismiss.
        activity.dismissImportantWindow(null)
    }

    override fun onConfirm() {
        // Type 2 passes the invite id along, and every other type starts real-person certification
        // instead.
        if (type == 2) {
            activity.dismissImportantWindow(InviteJumpAction(activity, inviteId, callback))
        } else {
            activity.dismissImportantWindow(CertifyStartAction(activity, callback))
        }
    }
}
