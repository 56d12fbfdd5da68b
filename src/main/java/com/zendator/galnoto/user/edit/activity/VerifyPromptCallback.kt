/*
 * Closes the important window: cancel passes null, and confirm passes an EmptyDialogCallback for
 * index 2 or a RealPersonCertifyCallback for every other index.
 */
package com.zendator.galnoto.user.edit.activity

import window.tags.ImportantWindowCallback

class VerifyPromptCallback(
    private val index: Int,
    private val activity: EditInfoActivity
) : ImportantWindowCallback {
    override fun onCancel() {
        activity.dismissImportantWindow(null)
    }

    override fun onConfirm() {
        if (index == 2) {
            activity.dismissImportantWindow(EmptyDialogCallback())
        } else {
            activity.dismissImportantWindow(RealPersonCertifyCallback(activity))
        }
    }
}
