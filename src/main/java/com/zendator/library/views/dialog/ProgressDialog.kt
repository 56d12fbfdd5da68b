/*
 * DialogFragment for upload progress that shows a bar, a percentage text and a message that
 * switches to a success text at 100. Progress is stored in a field, so a value set before
 * onCreateDialog is applied when the views are built. Later calls update the views directly once
 * they exist. The show flag blocks repeated adds through showAllowingStateLoss and is cleared by
 * dismissAllowingStateLoss and onCancel.
 */
package com.zendator.library.views.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zendator.library.R

/**
 * desc 自定义Dialog
 */
class ProgressDialog : DialogFragment() {
    private var pbComplete: ProgressBar? = null
    private var tvComplete: TextView? = null
    private var tvContent: TextView? = null
    private var show = false
    /**
     * Last accepted value in 0..100; it is kept so onCreateDialog can render progress set before
     * the views existed.
     */
    private var progress = 0
    var onProgressDialogListener: OnProgressDialogListener? = null

    fun setProgress(progress: Int) {
        // Values outside 0..100 are dropped without being stored.
        if (progress in 0..100) {
            this.progress = progress
            // A non-null pbComplete marks that onCreateDialog has run; the three views are looked
            // up together there, so the assertions below rely on that.
            pbComplete?.run {

                if (progress == 100) {
                    tvContent!!.text = "上传成功"
                }

                pbComplete!!.progress = progress
                // Example: 42 shows the bar at 42 and the text "42%".
                tvComplete!!.text = "$progress%"
            }
        }
    }

    /**
     * A second call while the flag is still set does nothing.
     */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        if (!show) {
            show = true
            val fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.add(this, tag)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    override fun dismissAllowingStateLoss() {
        show = false
        super.dismissAllowingStateLoss()
    }

    /**
     * Cancelling clears the flag so the dialog can be shown again, then notifies the listener.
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
        val view = inflater.inflate(R.layout.dialog_progress, null)
        val dialog = Dialog(activity!!, R.style.LoadingDialogStyle)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        // The views are looked up only after setContentView, from the inflated view.
        pbComplete = view.findViewById(R.id.pbComplete)
        tvComplete = view.findViewById(R.id.tvComplete)
        tvContent = view.findViewById(R.id.tvOneContent)

        // This replays a stored value, so a dialog created after setProgress(100) opens already
        // showing the success text.
        if (progress in 0..100) {
            if (progress == 100) {
                tvContent!!.text = "上传成功"
            }
            pbComplete!!.progress = progress
            tvComplete!!.text = "$progress%"
        }

        return dialog
    }

    interface OnProgressDialogListener {
        fun onProgressDialogCancel()
    }
}
