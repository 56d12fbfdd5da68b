/*
 * Shows a progress dialog with a circular progress view built in onCreateDialog; the progress and
 * color setters forward to that view once it exists. A shown flag stops showOnce from adding the
 * same fragment twice. onCancel clears the flag and notifies the optional listener.
 */
package app.progress

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zendator.library.R
import com.zendator.library.views.dialog.CircleProgress

class CircleProgressDialog : DialogFragment() {
    private var cancelListener: CircleCancelListener? = null
    fun setCancelListener(l: CircleCancelListener?) {
        this.cancelListener = l
    }

    private var progressView: CircleProgress? = null
    private var progressColor: Int=0
    fun setProgress(progress: Int) {
        // Only 0 to 100 is accepted and other values are ignored. A value set before
        // onCreateDialog is dropped, not stored.
        if (progress >= 0 && progress < 101) {
            if (progressView != null) this.progressView!!.setProgress(progress)

        }
    }

    /**
     * The color is stored as well, so onCreateDialog can apply it to a view created later.
     */
    fun setProgressColor(color: Int) {
        this.progressColor = color
        if (progressView != null) this.progressView!!.setProgressColor(this.progressColor)
    }

    /**
     * Cleared only by dismissAllowingStateLoss and onCancel.
     */
    private var shown: Boolean=false
    fun showOnce(manager: FragmentManager, tag: String?) {
        if (!shown) {
            shown = true
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // Allows showing even after the host's state has been saved.
            ft.commitAllowingStateLoss()
        }
    }

    override fun dismissAllowingStateLoss() {
        shown = false
        super.dismissAllowingStateLoss()
    }

    public override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        shown = false
        if (cancelListener != null) {
            cancelListener!!.onCancelled()
        }
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = activity!!.getLayoutInflater()
        val dialogView = inflater.inflate(R.layout.dialog_progress_circular, null)
        progressView = dialogView.findViewById(R.id.vProgressBar)
        // Zero means unset, so a color of 0 is never applied at creation.
        if (progressColor!=0) progressView!!.setProgressColor(progressColor)
        val progressDialog = Dialog(activity!!, R.style.progressDialogStyle)
        progressDialog.setContentView(dialogView)
        // Outside touches do not cancel the dialog, but Back still does and leads to onCancel.
        progressDialog.setCanceledOnTouchOutside(false)
        return progressDialog
    }

    interface CircleCancelListener {
        fun onCancelled()
    }
}
