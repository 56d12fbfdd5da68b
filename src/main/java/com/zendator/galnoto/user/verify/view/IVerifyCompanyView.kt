/*
 * Declares what a company verification screen must show. That covers progress, a submit-success
 * dialog, the company name and a failure reason, plus previews of the selected, WeChat, card and
 * insurance images, each updated from a file path.
 */
package com.zendator.galnoto.user.verify.view

import com.zendator.library.views.dialog.ProgressDialog

interface IVerifyCompanyView {
    fun showSubmitSucceedDialog()

    fun showProgress(onProgressDialogListener: ProgressDialog.OnProgressDialogListener)

    fun showProgress(progress: Int)

    fun dismissProgress()

    fun setCompanyName(company: String)

    fun showVerifyFailReason(reason: String)

    fun updateWeChatView(path: String)

    fun updateCardView(path: String)

    fun updateInsuranceView(path: String)

    fun updateSelectedImage(path: String)
}
