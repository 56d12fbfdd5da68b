/*
 * Dialog callback whose confirm does nothing and whose cancel opens RealPersonCertifyActivity with
 * the StartCapture action and a fixed page label as its second argument.
 */
package com.zendator.galnoto.user.edit.activity

import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity

class CertifyPageCallback(
    private val activity: EditInfoActivity
) : MvpView.DialogActionCallback {
    override fun onConfirm() { }

    override fun onCancel() {
        activity.startActivity(
            RealPersonCertifyActivity.createIntent(
                activity,
                "编辑资料页",
                RealPersonCertifyAction.StartCapture
            )
        )
    }
}
