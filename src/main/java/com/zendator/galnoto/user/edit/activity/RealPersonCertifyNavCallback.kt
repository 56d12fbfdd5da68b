/*
 * A dialog callback that ignores confirm. On cancel it opens RealPersonCertifyActivity with the
 * StartCapture action, passing a fixed source label for this page.
 */
package com.zendator.galnoto.user.edit.activity

import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity

class RealPersonCertifyNavCallback(
    private val activity: EditInfoActivity260
) : MvpView.DialogActionCallback {
    override fun onConfirm() = Unit

    override fun onCancel() {
        activity.startActivity(
            RealPersonCertifyActivity.createIntent(
                context = activity,
                source = "编辑资料页",
                action = RealPersonCertifyAction.StartCapture
            )
        )
    }
}
