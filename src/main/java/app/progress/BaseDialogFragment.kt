package app.progress

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zendator.library.R

/**
 * The loading dialog that pages show while they wait (a spinning progress bar); the login's
 * profile-loading dialogs extend it. The listener hears when the user cancels it.
 */
open class BaseDialogFragment : DialogFragment() {
    private var loadingDialogListener: LoadingDialogListener? = null

    fun setLoadingDialogListener(listener: LoadingDialogListener?) {
        this.loadingDialogListener = listener
    }

    /** Set from the add's commit until the dialog is attached: the commit runs later. */
    private var adding = false

    /**
     * Adds the dialog unless it is already added or being added; the state loss of a late call is
     * allowed.
     */
    fun showSafely(manager: FragmentManager, tag: String?) {
        if (isAdded || adding || manager.isDestroyed) {
            return
        }
        adding = true
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        adding = false
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        loadingDialogListener?.onCancelled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val loadingDialog = Dialog(requireActivity(), R.style.LoadingDialogStyle)
        loadingDialog.setContentView(ProgressBar(requireActivity()))
        loadingDialog.setCanceledOnTouchOutside(false)
        return loadingDialog
    }

    fun interface LoadingDialogListener {
        fun onCancelled()
    }
}
