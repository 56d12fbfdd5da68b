/*
 * Callbacks for manual social-fans verification: show progress with a listener or an integer
 * value, dismiss it, refresh the uploaded image and report success.
 */
package com.zendator.galnoto.user.verify.view

import com.zendator.library.views.dialog.ProgressDialog

interface IVerifySocialFansManualView {
    fun showProgress(onProgressDialogListener: ProgressDialog.OnProgressDialogListener)

    fun showProgress(progress: Int)

    fun dismissProgress()

    fun updateUploadImage()

    fun verifySuccess()
}
