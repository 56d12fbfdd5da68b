/*
 * Shows an upload dialog with a progress bar, a percent label and a message, all found in
 * onCreateDialog. setProgress stores the value and updates those views once they exist;
 * onCreateDialog applies the stored value, so progress set earlier is not lost. A shown flag stops
 * showOnce from adding the fragment twice, and onCancel clears it and notifies the optional
 * listener.
 */
package app.progress

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zendator.library.R

class UploadProgressDialog : DialogFragment() {
    private var cancelListener: UploadCancelListener? = null
    fun setCancelListener(l: UploadCancelListener?) {
        this.cancelListener = l
    }

    private var progressBar: ProgressBar? = null
    private var percentText: TextView?=null
    private var messageText: TextView? = null
    private var progress: Int=0

    /**
     * Accepts 0 to 100. The value is kept even when the views do not exist yet. Example:
     * setProgress(42) sets the bar to 42 and the label to "42%", and 100 also switches the message
     * to the upload-success text.
     */
    fun setProgress(progress: Int) {
        if (progress >= 0 && progress < 101) {
            this.progress = progress
            if (progressBar != null) {
                if (progress == 100) {
                    messageText!!.text = "上传成功"
                }
                this.progressBar!!.setProgress(progress)
                this.percentText!!.setText(progress.toString() + "%")
            }
        }
    }


    /**
     * Cleared only by dismissAllowingStateLoss and onCancel; while it is set, further showOnce
     * calls do nothing.
     */
    private var shown: Boolean=false
    fun showOnce(manager: FragmentManager, tag: String?) {
        if (!shown) {
            shown = true
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    override fun dismissAllowingStateLoss() {
        shown = false
        super.dismissAllowingStateLoss()
    }

    /**
     * Reached when Back cancels the dialog, since outside touches are disabled in onCreateDialog.
     */
    public override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        shown = false
        if (cancelListener != null) {
            cancelListener!!.onCancelled()
        }
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = activity!!.getLayoutInflater().inflate(R.layout.dialog_progress, null)
        val progressDialog = Dialog(activity!!, R.style.LoadingDialogStyle)
        progressDialog.setContentView(dialogView)
        progressDialog.setCanceledOnTouchOutside(false)
        // These views are found only here, so setProgress skips view updates until this has run.
        progressBar = dialogView.findViewById(R.id.pbComplete)
        percentText = dialogView.findViewById(R.id.tvComplete)
        messageText = dialogView.findViewById(R.id.tvOneContent)
        // Re-applies the progress stored before creation, including the success text when it is
        // already 100.
        if (progress >= 0 && progress < 101) {
            if (progress == 100) {
                messageText!!.text = "上传成功"
            }

            this.progressBar!!.setProgress(progress)
            this.percentText!!.setText(progress.toString() + "%")
        }
        return progressDialog
    }

    interface UploadCancelListener {
        fun onCancelled()
    }
}
