/*
 * Callbacks for an education-type verification screen: progress display and dismissal, photo
 * selection by an integer type, and a success signal carrying a jump flag.
 */
package com.zendator.galnoto.user.verify.view

import com.zendator.library.views.dialog.ProgressDialog

interface IVerifyEducationTypeView {
    fun dismissProgress()

    fun verifySuccess(jumpVerify: Boolean)

    fun showProgress(onProgressDialogListener: ProgressDialog.OnProgressDialogListener)

    fun showProgress(progress: Int)

    fun selectPhoto(type: Int)
}
