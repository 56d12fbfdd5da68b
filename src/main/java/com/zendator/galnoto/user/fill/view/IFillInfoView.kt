/*
 * Contract a view implements so callers can signal a finished edit and show, update or dismiss
 * progress.
 */
package com.zendator.galnoto.user.fill.view

import com.zendator.library.views.dialog.ProgressDialog

interface IFillInfoView {
    fun editSuccess()
    fun showProgress(progress:Int)
    fun showProgress(onProgressDialogListener: ProgressDialog.OnProgressDialogListener)
    fun dismissProgress()
}
