/*
 * A dialog callback in which confirm does nothing and cancel launches RealPersonCertifyActivity
 * with the StartCapture action. Unlike the navigation callback, it passes no source argument.
 */
package com.zendator.galnoto.user.edit.activity

import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity

class RealPersonCertifyStartCallback(
    private val activity: EditInfoActivity260
) : MvpView.DialogActionCallback {
    override fun onConfirm() = Unit

    override fun onCancel() {
        activity.startActivity(
            RealPersonCertifyActivity.createIntent(
                context = activity,
                action = RealPersonCertifyAction.StartCapture
            )
        )
    }
}
