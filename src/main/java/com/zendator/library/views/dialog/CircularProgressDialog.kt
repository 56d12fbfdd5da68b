/*
 * DialogFragment that shows a CircleProgress in a non-touch-cancellable dialog. The show flag
 * stops a second showAllowingStateLoss from adding the fragment again until a dismiss or cancel
 * clears it. The colour is kept in a field so it can be applied once onCreateDialog builds the
 * view. Progress is passed straight to the view and is ignored until that view exists.
 */
package com.zendator.library.views.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zendator.library.R

/**
 * desc 自定义环形进度弹窗
 */
class CircularProgressDialog : DialogFragment() {
    private var vProgressBar: CircleProgress? = null
    /**
     * True from showAllowingStateLoss until dismiss, dismissAllowingStateLoss or cancel; it guards
     * against adding the fragment twice.
     */
    private var show = false
    /**
     * 0 means no colour was chosen, and onCreateDialog then leaves the view's own colour.
     */
    private var progressColor = 0
    var onProgressDialogListener: OnProgressDialogListener? = null

    fun setProgress(progress: Int) {
        // Values outside 0..100 are ignored, as is any call made before onCreateDialog assigns
        // vProgressBar.
        if (progress in 0..100) {
            vProgressBar?.setProgress(progress)
        }
    }

    fun setProgressColor(color: Int) {
        progressColor = color
        vProgressBar?.setProgressColor(color)
    }

    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        if (!show) {
            show = true
            val fragmentTransaction = manager.beginTransaction()
            // The commit allows state loss, so showing works even after the host has saved its
            // state.
            fragmentTransaction.add(this, tag)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    override fun dismissAllowingStateLoss() {
        show = false
        super.dismissAllowingStateLoss()
    }

    override fun dismiss() {
        show = false
        super.dismiss()
    }

    /**
     * Cancelling, such as with the back key, clears the flag and notifies the listener.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        show = false
        onProgressDialogListener?.onProgressDialogCancel()
    }

    /**
     * 产生需要展示的弹窗
     *
     * @param savedInstanceState savedInstanceState
     * @return 生成的弹窗
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = activity!!.layoutInflater
        val view = inflater.inflate(R.layout.dialog_progress_circular, null)
        vProgressBar = view.findViewById(R.id.vProgressBar)
        // This applies a colour set before the dialog view existed.
        if (0 != progressColor) {
            vProgressBar!!.setProgressColor(progressColor)
        }
        val dialog = Dialog(activity!!, R.style.progressDialogStyle)
        dialog.setContentView(view)
        // Only cancellation by back or dismiss calls can close the dialog; touching outside does
        // nothing.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    interface OnProgressDialogListener {
        fun onProgressDialogCancel()
    }
}
