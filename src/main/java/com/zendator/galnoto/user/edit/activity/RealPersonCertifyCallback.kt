/*
 * Dialog callback whose confirm does nothing and whose cancel opens RealPersonCertifyActivity with
 * the StartCapture action, leaving the other createIntent arguments at their defaults.
 */
package com.zendator.galnoto.user.edit.activity

import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity

class RealPersonCertifyCallback(
    private val activity: EditInfoActivity
) : MvpView.DialogActionCallback {
    override fun onConfirm() {}

    override fun onCancel() {
        activity.startActivity(
            RealPersonCertifyActivity.createIntent(
                activity,
                action = RealPersonCertifyAction.StartCapture
            )
        )
    }
}
