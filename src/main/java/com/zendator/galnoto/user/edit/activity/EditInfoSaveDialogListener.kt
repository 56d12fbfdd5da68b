/*
 * Listens to the save-confirmation dialog. Cancel closes the dialog and finishes the activity.
 * Confirm closes it and sends the binding's question answers, two show arrays and friend comments
 * to presenter.initEdit.
 */
package com.zendator.galnoto.user.edit.activity

import com.zendator.galnoto.views.ConfirmDialog2

class EditInfoSaveDialogListener(
    private val dialog: ConfirmDialog2,
    private val activity: EditInfoActivity260
) : ConfirmDialog2.ButtonClickListener {
    override fun onCancel() {
        dialog.dismiss()
        activity.finish()
    }

    override fun onConfirm() {
        dialog.dismiss()
        val presenter = activity.presenter!!
        val binding = activity.binding

        // Each list is null when the binding or its view is null, because the safe calls
        // short-circuit.
        presenter.initEdit(
            activity,
            binding?.editShowContentQuestAnswer?.getEditUserQuestList(),
            binding?.editShowContent?.getEditShowArray(),
            binding?.editShowContentTranslation?.getEditShowArray(),
            binding?.editShowContentComment?.getEditFriendCommentList()
        )
    }
}
