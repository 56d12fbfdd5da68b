/*
 * Closes the given ConfirmDialog2 the same way, whether cancel or confirm is pressed.
 */
package com.zendator.galnoto.setting.activity

import com.zendator.galnoto.views.ConfirmDialog2

class AboutDialogDismissListener(private val dialog: ConfirmDialog2) : ConfirmDialog2.ButtonClickListener {
  override fun onCancel() {
    dialog.dismiss()
  }

  override fun onConfirm() {
    dialog.dismiss()
  }
}
