/*
 * A dismiss follow-up whose only work is in onCancel: it opens the real-person certify screen in
 * capture mode, then forwards the cancel to the optional callback.
 */
package com.zendator.galnoto.main

import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity

class CertifyStartAction(
    private val activity: MainTabMvpActivity,
    private val callback: MvpView.DialogActionCallback?
) : MvpView.DialogActionCallback {
    override fun onConfirm() {}

    override fun onCancel() {
        activity.startActivity(RealPersonCertifyActivity.createIntent(activity, action = RealPersonCertifyAction.StartCapture))
        callback?.onCancel()
    }
}
