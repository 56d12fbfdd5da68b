/*
 * Composable prompt shown when the user must certify themselves. Invoking it renders
 * NeedSelfCertifyScreen in photo mode when verifyState is 2. Confirm shows the activity's certify
 * dialog, whose callback is built from the same verifyState, and close calls
 * gShowSelfCertifyConfirmDialog on the activity.
 */
package com.zendator.galnoto.user.activity

import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvp.MvpView
import user.ui.NeedSelfCertifyScreen

/**
 * 需要自身认证时弹窗显示的内容。
 */
internal class SelfCertifyContent(private val verifyState: Int, private val activity: ChatPreviewActivity) {

    @Composable
    operator fun invoke() {
        renderContent()
    }

    @Composable
    fun renderContent() {
        NeedSelfCertifyScreen(
            isPhoto = verifyState == 2,
            onConfirm = { openCertifyPage(activity, verifyState) },
            onClose = { openSelfCertifyDialog(activity) }
        )
    }

    private fun openCertifyPage(activity: ChatPreviewActivity, verifyState: Int) {
        // verifyState becomes the callback's index, so -1 or 0 later leads to real-person capture
        // and 2 to profile editing.
        val callback: MvpView.DialogActionCallback = CertifyDialogCallback(verifyState, activity)
        activity.showCertifyDialog(callback)
    }
    private fun openSelfCertifyDialog(activity: ChatPreviewActivity) {
        activity.gShowSelfCertifyConfirmDialog()
    }
}
