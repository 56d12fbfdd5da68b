/*
 * Button listener for a confirmation dialog. Cancel closes the dialog and finishes the activity
 * without saving, while confirm closes it and passes four edited lists to presenter.initEdit.
 */
package com.zendator.galnoto.user.edit.activity

import com.zendator.galnoto.views.ConfirmDialog2

class SaveDialogCallback(
    private val dialog: ConfirmDialog2,
    private val activity: EditInfoActivity
) : ConfirmDialog2.ButtonClickListener {
    override fun onCancel() {
        dialog.dismiss()
        activity.finish()
    }

    override fun onConfirm() {
        dialog.dismiss()
        // The !! throws on a null presenter, whereas a null binding only gives null lists to
        // initEdit.
        val presenter = activity.presenter!!
        val binding = activity.binding
        val questList = binding?.etCompJob?.getEditUserQuestList()
        val binding2 = activity.binding
        val choose1 = binding2?.etCompBackground?.getEditShowArray()
        val binding3 = activity.binding
        val choose2 = binding3?.etCompPerformance?.getEditShowArray()
        val binding4 = activity.binding
        val commentList = binding4?.etCompHobbies?.getEditFriendCommentList()
        presenter.initEdit(activity, questList, choose1, choose2, commentList)
    }
}
