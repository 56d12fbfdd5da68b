/*
 * Shared base for the education-verification screens: it creates the VerifyEducationPresenter,
 * calls setHideOnTouchOutside(true), sets up system bars and implements the SelectionView
 * callbacks. showUploading, updateProgress and hideUploading all work on the single
 * UploadProgressDialog kept in progressDialog. setSelected sets the activity result and finishes
 * once the user answers a confirm window.
 */
package com.zendator.galnoto.user.verify.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import window.tags.ImportantWindowCallback
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import app.verify.view.SelectionView
import app.verify2.VerifyEducationPresenter
import app.progress.UploadProgressDialog

abstract class VerifyEducationTypeActivity<T2 : androidx.viewbinding.ViewBinding> : SoftInputActivityViewBinding<VerifyEducationPresenter, T2>(), SelectionView {
    /**
     * Created on the first showUploading call and reused afterwards.
     */
    private var progressDialog: UploadProgressDialog? = null

    override fun initData() {
        setHideOnTouchOutside(true)
    }

    override fun createPresenter(): VerifyEducationPresenter {
        return VerifyEducationPresenter(this, this)
    }

    override fun initView() {
        initSystemBars()
    }

    override fun showUploading(onProgressDialogListener: UploadProgressDialog.UploadCancelListener) {
        // Returns early on a finishing activity so no dialog fragment is shown or changed there.
        if (isFinishing()) return
        if (null == progressDialog) {
            // After the activity is recreated, the fragment manager may still hold a dialog under
            // this tag; reusing it keeps two dialogs from stacking.
            val frag: Fragment? = getSupportFragmentManager().findFragmentByTag("progressDialog")
            progressDialog = if (frag is UploadProgressDialog) frag else UploadProgressDialog()
        }
        if (!progressDialog!!.isAdded()) {
            // A dialog that is not added but whose Dialog is still showing is left untouched,
            // progress included.
            if (progressDialog!!.getDialog() != null && progressDialog!!.getDialog()!!
                    .isShowing()
            ) return
            progressDialog!!.setCancelable(true)
            progressDialog!!.setCancelListener(onProgressDialogListener)
            progressDialog!!.showOnce(getSupportFragmentManager(), "progressDialog")
            // Each new upload starts from 0; the else branch also resets an already added dialog
            // to 0.
            progressDialog!!.setProgress(0)
        } else {
            progressDialog!!.setProgress(0)
        }
    }

    override fun hideUploading() {
        if (isFinishing()) return
        // dismissAllowingStateLoss lets dismissal run after instance state was saved without
        // throwing.
        if (null != progressDialog) progressDialog!!.dismissAllowingStateLoss()
    }

    override fun updateProgress(progress: Int) {
        if (isFinishing()) return
        // Progress is forwarded only while the dialog is added; otherwise updates are dropped.
        if (null != progressDialog) if (progressDialog!!.isAdded()) progressDialog!!.setProgress(
            progress
        )
    }

    override fun setSelected(success: Boolean) {
        // A missing extra counts as false, so a successful result goes on to work verification by
        // default.
        val verifyEducationOnly: Boolean = getIntent().getBooleanExtra("verify_education_only", false)
        val goVerifyWork: Boolean = success && !verifyEducationOnly
        val msg: String? = if (goVerifyWork) getString(R.string.hint_start_work_verify) else null
        // RESULT_OK is set up front, so either button returns OK. Confirm replaces it with an
        // intent carrying verify_go_company only when goVerifyWork is true.
        setResult(Activity.RESULT_OK)
        val callback: ImportantWindowCallback = object : ImportantWindowCallback {
            override fun onConfirm() {
                this@VerifyEducationTypeActivity.dismissImportantWindow()
                if (goVerifyWork) {
                    val intent: Intent = Intent()
                    intent.putExtra("verify_go_company", true)
                    setResult(Activity.RESULT_OK, intent)
                }
                finish()
            }

            override fun onCancel() {
                this@VerifyEducationTypeActivity.dismissImportantWindow()
                finish()
            }
        }
        val w: View? = UserImportantWindowProvider.getInstance().createConfirmInputView(this, msg, callback)
        // If no view is created, nothing is shown and the activity does not finish.
        if (w != null) {
            showImportantWindow(w)
        }
    }
}
