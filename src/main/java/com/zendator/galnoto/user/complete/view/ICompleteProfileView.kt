/*
 * View contract for completing a profile: report a successful edit, and show or dismiss progress.
 */
package com.zendator.galnoto.user.complete.view

import com.zendator.library.views.dialog.ProgressDialog

interface ICompleteProfileView {
    fun editSuccess()
    fun showProgress(progress: Int)
    fun showProgress(onProgressDialogListener: ProgressDialog.OnProgressDialogListener)
    fun dismissProgress()
}
