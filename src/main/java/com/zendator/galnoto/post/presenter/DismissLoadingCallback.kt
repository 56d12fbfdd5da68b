package com.zendator.galnoto.post.presenter

import qj.LoadingDialog
import yj.PostView

/**
 * Hides the post view's loading indicator whenever the loading dialog is dismissed.
 */
class DismissLoadingCallback(private val view: PostView) : LoadingDialog.DismissCallback {
    override fun hideLoadingDialog() {
        view.setLoadingVisible(false)
    }
}
