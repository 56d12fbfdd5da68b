/*
 * Hides the post detail view's loading indicator when the loading dialog is cancelled.
 */
package com.zendator.galnoto.post.presenter

import app.progress.BaseDialogFragment
import post.PostDetailView

class DismissLoadingCallback(private val view: PostDetailView) : BaseDialogFragment.LoadingDialogListener {
    override fun onCancelled() {
        view.hideLoading()
    }
}
