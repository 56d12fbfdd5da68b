/*
 * Handles the important window for real-person verification. Cancel dismisses it with no follow-up
 * callback. Confirm dismisses it with a no-op callback when kind is 2, otherwise with one that
 * starts certification on cancel.
 */
package com.zendator.galnoto.user.edit.activity

import window.tags.ImportantWindowCallback

class RealPersonVerifyCallback(
    private val kind: Int,
    private val activity: EditInfoActivity260
) : ImportantWindowCallback {

    override fun onCancel() {
        activity.dismissImportantWindow(null)
    }

    override fun onConfirm() {
        if (kind == 2) {
            activity.dismissImportantWindow(RealPersonCertifyEmptyCallback())
        } else {
            activity.dismissImportantWindow(RealPersonCertifyStartCallback(activity))
        }
    }
}
