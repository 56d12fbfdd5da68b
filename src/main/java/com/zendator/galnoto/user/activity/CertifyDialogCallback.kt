/*
 * Handles the certify dialog buttons. Confirm does nothing, and cancel routes by the index given
 * at construction: -1 or 0 opens real-person capture and 2 opens profile editing.
 */
package com.zendator.galnoto.user.activity

import com.zendator.shared.data.user.RealPersonCertifyAction
import app.launcher.EditInfoNavigator
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity

/**
 * 认证弹窗点击事件回调
 */
class CertifyDialogCallback internal constructor(private val index: Int, private val activity: ChatPreviewActivity) : MvpView.DialogActionCallback {
    override fun onConfirm() {
    }

    override fun onCancel() {
        // Any other index makes the cancel button a no-op.
        when (index) {
            -1, 0 -> activity.startActivity(RealPersonCertifyActivity.createIntent(activity, action = RealPersonCertifyAction.StartCapture))
            2 -> EditInfoNavigator.openEditInfo(activity)
        }
    }
}
