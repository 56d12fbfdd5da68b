/*
 * Adapts a lambda to ConfirmDialog2's listener: confirm runs the action, cancel does nothing.
 */
package app.flash.ui

import com.zendator.galnoto.views.ConfirmDialog2

class ConfirmDialogCallback(
    private val action: () -> Unit
) : ConfirmDialog2.ButtonClickListener {

    override fun onCancel() {
    }

    override fun onConfirm() {
        action.invoke()
    }
}
